/*
 * Asks the server which review to open for editing, given a salon id and a visit date string, and
 * wraps the result in LookupSalonReviewResponse.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.review.Review
import org.json.JSONObject

/**
 * 口コミ編集画面を開くためにサーバーに問い合わせる
 *
 * API Location: salon/review/lookup_for_edit
 */
class LookupSalonReview(salonId: Int, visitedDate: String) : ResponseIsJsonObject<LookupSalonReviewResponse>("salon/review/lookup_for_edit") {

    override val responseDataKey: String?
        get() = "skip"

    init {
        putParam("salon_id", salonId)
        putParam("visited_date", visitedDate)
    }

    override fun onResponse(ob: JSONObject): LookupSalonReviewResponse {
        // optJSONObject yields null when data is absent, and whatever optLoadFrom returns,
        // including null, is passed through unchanged.
        val review = Review.optLoadFrom(ob.optJSONObject("data"))
        return LookupSalonReviewResponse(review)
    }
}
