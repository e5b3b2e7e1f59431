/*
 * Deletes a comment by id; the reply body is not read, and reaching onResponse alone yields true.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class DeleteCommentRequest(commentId: Long) : ResponseIsJsonObject<Boolean>("photo/delete_comment") {
    init {
        putParam("id", commentId)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        return true
    }
}
