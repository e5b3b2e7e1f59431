/*
 * Tracks which design album ids the session has bookmarked and flips one through a
 * ToggleDesignAlbum request after a login check. The callback is optional. The set changes only on
 * success, and it follows the bookmarked flag the server returns.
 */
package jp.pelvofen.kotlin.model.session

import jp.pelvofen.kotlin.api.album.ToggleDesignAlbum
import jp.pelvofen.kotlin.api.album.ToggleDesignAlbumResult
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ToggleableSet
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppUtils
import org.json.JSONArray

class DesignAlbumBookmarkedIds private constructor(val session: PelvofenSession): ToggleableSet<Int>() {

    fun toggle(albumId: Int,
               parent: DialogParent,
               callback: ResultCallback<ToggleDesignAlbumResult>? = null) {

        // When a login is needed, the callback gets a failure if there is one, and no request is
        // sent.
        if (AppUtils.requestLogin(parent, action = Action(Action.Kind.AlbumBookmark, albumId))) {
            callback?.notifyFailure()
            return
        }

        val bookmarked = contains(albumId)
        start(albumId) { finish ->
            ToggleDesignAlbum(albumId, !bookmarked)
                    .success {
                        // This follows the server's flag, so a request for true that comes back
                        // false still removes the id.
                        if (it.bookmarked) {
                            add(albumId)
                        } else {
                            remove(albumId)
                        }
                        callback?.notifySuccess(it)
                    }
                    .failure { callback?.notifyFailure() }
                    .finish(finish)
                    .execute()
        }
    }

    /**
     * optInt yields 0 for a missing or non-numeric entry.
     */
    override fun parser(array: JSONArray, index: Int): Int = array.optInt(index)

    companion object {

        private var instance: DesignAlbumBookmarkedIds? = null

        fun instance(session: PelvofenSession): DesignAlbumBookmarkedIds {
            if (instance == null) {
                instance = DesignAlbumBookmarkedIds(session)
            }
            return instance!!
        }
    }
}
