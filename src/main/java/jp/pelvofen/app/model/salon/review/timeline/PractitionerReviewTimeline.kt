/*
 * A review timeline narrowed to one practitioner at one salon, rebuilt from a Bundle that bundle()
 * fills. The constructor reads both ids back. An absent id reads as 0, so a missing or
 * non-positive id throws AssertionError. getApiRequest() turns the current scrolling key into the
 * next page request.
 */
package jp.pelvofen.app.model.salon.review.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.SalonReviewList

class PractitionerReviewTimeline(bundle: Bundle) : ReviewTimeline(bundle.getString(ReviewTimeline.EXTRA_ID) ?: throw AssertionError("illegal operation.")) {
    // サロンID
    val salonId: Int = bundle.getInt(EXTRA_SALON_ID).takeIf { it > 0 } ?: throw AssertionError("salonId is not found.")

    // 施術者ID
    val practitionerId: Int = bundle.getInt(EXTRA_PRACTITIONER_ID).takeIf { it > 0 } ?: throw AssertionError("practitionerId is not found.")

    // リクエストに使用するリクエストパラメータを返す
    override fun getApiRequest(): SalonReviewList.Request {
        // Both ids are sent, with the practitioner wrapped as a one-element set. An empty or
        // non-numeric scrolling key becomes null.
        return SalonReviewList.Request(salonId = salonId, practitionerIds = setOf(practitionerId), scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }?.toIntOrNull())
    }

    companion object {
        // タイムラインID
        const val TIMELINE_ID: String = "practitioner_review_timeline"

        // EXTRA IDs
        private const val EXTRA_SALON_ID: String = "salon_id"
        private const val EXTRA_PRACTITIONER_ID: String = "practitioner_id"

        /**
         * Extra Param の作成
         */
        fun bundle(salonId: Int, practitionerId: Int): Bundle {
            // Salon 3 and practitioner 12 give "practitioner_review_timeline.3.12", so each pair
            // gets its own dictionary entry.
            return ReviewTimeline.bundle("$TIMELINE_ID.$salonId.$practitionerId").apply {
                putInt(EXTRA_SALON_ID, salonId)
                putInt(EXTRA_PRACTITIONER_ID, practitionerId)
            }
        }
    }
}
