/*
 * Deletes one review by id; any successful response maps to true, because the response body is
 * never read.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

/**
 * 口コミ削除
 *
 * API Location: salon/review/delete
 */
class DeleteReviewRequest(reviewId: Int) : ResponseIsJsonObject<Boolean>("salon/review/delete") {

    init {
        putParam("id", reviewId)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }
}
