/*
 * Loads a single review by id for editing and builds a Review from the response; salonId is kept
 * on the request but never sent.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.review.Review
import org.json.JSONObject

/**
 * 口コミを編集のため取得
 *
 * API Location: salon/review/for_edit
 */
class FetchReviewForEditRequest(reviewId : Int, val salonId: Int) : ResponseIsJsonObject<Review>("salon/review/for_edit") {

    init {
        putParam("id", reviewId)
    }

    /**
     * Turns error display off when the error contains nb.authorization_failed, and leaves it on
     * for any other error.
     */
    override fun onBeforeError(error: ResponseError) {
        setErrorDisplayEnabled(!error.contains("nb.authorization_failed"))
    }

    override fun onResponse(ob: JSONObject): Review {
        return Review.generate(ob)
    }
}
