/*
 * Keeps the session's set of bookmarked photo album ids in a shared singleton and toggles one
 * album's bookmark through the API. The server's returned flag is taken as the new state. The
 * result callback is optional throughout.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.api.generated.PhotoAlbumBookmarkToggle
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumBookmarkToggleBookmarkResult
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppUtils

import org.json.JSONArray

class DesignAlbumBookmarkedIds private constructor(val session: PelvofenSession) : ToggleableSet<Int>() {

    companion object {
        fun instance(session: PelvofenSession) = instance ?: DesignAlbumBookmarkedIds(session).apply { instance = this }

        private var instance: DesignAlbumBookmarkedIds? = null
    }

    override fun parser(array: JSONArray, index: Int) = array.optInt(index)

    fun toggle(albumId: Int, parent: DialogParent, callback: ResultCallback<ServicesPhotosAlbumBookmarkToggleBookmarkResult>? = null) {
        // If login has to be requested, the toggle ends with a failure, which is reported only
        // when a callback was supplied.
        if (AppUtils.requestLogin(parent, action = Action(Action.Kind.AlbumBookmark, albumId))) {
            callback?.notifyFailure()
            return
        }
        albumId.let { id ->
            val value = contains(id)
            start(id) { finishCallback ->
                PhotoAlbumBookmarkToggle.api.call(PhotoAlbumBookmarkToggle.Request(id, !value)).success {
                    it.data.bookmarked.let { flag ->
                        if (flag) {
                            add(id)
                        } else {
                            remove(id)
                        }
                        // The callback receives the whole toggle result, not only the album id.
                        callback?.notifySuccess(it.data)
                    }
                }.error {
                    callback?.notifyFailure(it)
                }.finished(finishCallback)
            }
        }
    }
}
