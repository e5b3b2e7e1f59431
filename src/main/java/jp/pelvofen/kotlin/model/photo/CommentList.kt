/*
 * Holds the comments of one photo, filled from a JSON array or a Photo, and passes add and delete
 * requests to the server. The load methods clear and refill the list while locking the instance,
 * and return it for chaining. send and delete leave the local contents unchanged and only hand the
 * list back through the callback.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.api.design.AddCommentRequest
import jp.pelvofen.kotlin.api.design.DeleteCommentRequest
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONArray

class CommentList(val photoId: Long) : ListModel<Comment>() {

    override fun removeAt(index: Int): Comment {
        return super.removeAt(index)
    }

    /**
     * A null array leaves the list empty. Parsed items are then reversed in place, so the last
     * JSON element comes first.
     */
    fun loadFrom(array: JSONArray?): CommentList {
        synchronized(this) {
            clear()
            if (array != null) {
                JsonUtils.parseArray(this, array, Comment)
            }
            reverse()
        }
        return this
    }

    fun loadFrom(photo: Photo): CommentList {
        synchronized(this) {
            clear()
            // An empty memo adds no entry; otherwise the memo goes ahead of the photo's comments.
            if (photo.memo.isNotEmpty()) {
                add(Comment(photo))
            }
            addAll(photo.comments)
            reversed()
        }
        return this
    }

    fun send(comment: String, callback: ResultCallback<CommentList>) {
        AddCommentRequest(photoId, comment).success {
            // The analytics event is sent only on success, before the callback.
            FirebaseManager.Event.SendComment.send(photoId)
            callback.notifySuccess(this)
        }.failure {
            callback.notifyFailure(it)
        }.execute()
    }

    fun delete(commentId: Long, callback: ResultCallback<CommentList>) {
        DeleteCommentRequest(commentId).success {
            callback.notifySuccess(this)
        }.failure {
            // On failure an error toast is shown first, and notifyFailure is called without an
            // error argument.
            AppToast.instance().error("コメントの削除に失敗しました")
            callback.notifyFailure()
        }.execute()
    }
}
