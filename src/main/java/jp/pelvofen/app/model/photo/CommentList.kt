/*
 * Holds the comments of one photo as a list model and sends add and delete requests for them. Each
 * loadFrom clears the list and refills it while holding a lock on the list, then returns the list
 * so calls can be chained. send and delete leave the list as it is and, on success, only pass it
 * back through the callback.
 */
package jp.pelvofen.app.model.photo

import jp.pelvofen.app.api.generated.PhotoAddComment
import jp.pelvofen.app.api.generated.PhotoDeleteComment
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordComment
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.JsonUtils
import org.json.JSONArray

class CommentList(val photoId: Int) : ListModel<Comment>() {

    /**
     * Builds the entries with the Comment factory, then reverses them, so [a, b, c] ends up as [c,
     * b, a]; a null array leaves the list empty.
     */
    fun loadFrom(array: JSONArray?): CommentList {
        synchronized(this) {
            clear()
            if (array != null) {
                JsonUtils.parseArray(
                        this,
                        array, Comment)
            }
            reverse()
        }
        return this
    }

    fun loadFrom(photo: Photo): CommentList {
        synchronized(this) {
            clear()
            // The memo is added first as an id-0 comment, so after the reverse it ends up last.
            if (photo.value.memo.isNotEmpty()) add(Comment(photo))
            addAll(photo.value.comments.map { Comment(it) })
            reverse()
        }
        return this
    }

    /**
     * Unlike the other loaders, this one keeps the given order and does not reverse it.
     */
    fun loadFrom(list: List<ServicesPhotosRecordPhotoRecordComment>): CommentList {
        synchronized(this) {
            clear()
            addAll(list.map { Comment(it) })
        }
        return this
    }

    /**
     * On success a SendComment event is logged before the callback runs; the list is not reloaded
     * here, so the new comment does not appear in it.
     */
    fun send(comment: String, callback: ResultCallback<CommentList>) {
        PhotoAddComment.api.call(PhotoAddComment.Request(id = photoId, text = comment))
                .success {
                    FirebaseManager.Event.SendComment.send(photoId)
                    callback.notifySuccess(this)
                }
                .error{ callback.notifyFailure(it) }
    }

    /**
     * Deletes by comment id rather than photo id and does not remove the entry from the local
     * list.
     */
    fun delete(commentId: Int, callback: ResultCallback<CommentList>) {
        PhotoDeleteComment.api.call(PhotoDeleteComment.Request(id = commentId))
                .success {
                    callback.notifySuccess(this)
                }
                .error{ callback.notifyFailure(it) }
    }
}
