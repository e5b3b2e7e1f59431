/*
 * Review timeline for one salon, rebuilt from a Bundle that bundle() fills with the timeline id
 * and salon id. The constructor throws AssertionError if the salon id is absent (read as 0) or not
 * positive. Each page request carries the salon id and the current scrolling key.
 */
package jp.pelvofen.app.model.salon.review.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.SalonReviewList

class SalonReviewTimeline(bundle: Bundle) : ReviewTimeline(bundle.getString(ReviewTimeline.EXTRA_ID) ?: throw AssertionError("illegal operation.")) {
    // サロンID
    val salonId: Int = bundle.getInt(EXTRA_SALON_ID).takeIf { it > 0 } ?: throw AssertionError("salonId is not found.")

    override fun getApiRequest(): SalonReviewList.Request {
        // An empty or non-numeric scrolling key becomes null,
        // meaning the first page.
        return SalonReviewList.Request(salonId = salonId, scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }?.toIntOrNull())
    }

    companion object {
        // タイムラインID
        const val TIMELINE_ID: String = "salon_review_timeline"

        // EXTRA IDs
        private const val EXTRA_SALON_ID: String = "salon_id"

        /**
         * Extra Param の作成
         */
        fun bundle(salonId: Int): Bundle {
            // Salon 5 gives "salon_review_timeline.5", which is the key the dictionary caches
            // under.
            return ReviewTimeline.bundle("$TIMELINE_ID.$salonId").apply {
                putInt(EXTRA_SALON_ID, salonId)
            }
        }
    }
}
