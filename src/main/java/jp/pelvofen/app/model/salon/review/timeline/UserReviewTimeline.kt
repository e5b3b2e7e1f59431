/*
 * Review timeline filtered by one user id, rebuilt from a Bundle that bundle() fills. An absent id
 * reads as 0, so a missing or non-positive user id throws AssertionError.
 */
package jp.pelvofen.app.model.salon.review.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.SalonReviewList

class UserReviewTimeline(bundle: Bundle) : ReviewTimeline(bundle.getString(ReviewTimeline.EXTRA_ID) ?: throw AssertionError("illegal operation.")) {
    // ユーザID
    val userId: Int = bundle.getInt(EXTRA_USER_ID).takeIf { it > 0 } ?: throw AssertionError("userId is not found.")

    override fun getApiRequest(): SalonReviewList.Request {
        // Only the user id is sent, with no salon id. The scrolling key is parsed to Int, or null
        // if empty or non-numeric.
        return SalonReviewList.Request(userId = userId, scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }?.toIntOrNull())
    }

    companion object {
        // タイムラインID
        const val TIMELINE_ID: String = "user_review_timeline"

        // EXTRA IDs
        private const val EXTRA_USER_ID: String = "user_id"

        /**
         * Extra Param の作成
         */
        fun bundle(userId: Int): Bundle {
            // User 7 gives "user_review_timeline.7"; the dictionary matches that prefix to build
            // this type.
            return ReviewTimeline.bundle("$TIMELINE_ID.$userId").apply {
                putInt(EXTRA_USER_ID, userId)
            }
        }
    }
}
