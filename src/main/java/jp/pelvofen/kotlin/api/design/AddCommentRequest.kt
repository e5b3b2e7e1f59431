/*
 * Posts a comment text on a photo; the reply body is ignored, so any response that reaches
 * onResponse counts as success.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class AddCommentRequest(photoId: Long, comment: String) : ResponseIsJsonObject<Boolean>("photo/add_comment") {
    init {
        putParam("id", photoId)
        putParam("text", comment)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        return true
    }
}
