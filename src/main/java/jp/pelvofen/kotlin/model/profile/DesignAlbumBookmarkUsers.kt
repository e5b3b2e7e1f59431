/*
 * Lists the users who bookmarked one design album, preferring the bookmark users already held by
 * the shared album dictionary. reload asks DesignAlbumDictionary for the album and replaces this
 * list's contents with its bookmarkUsers. It pages from the API only when that leaves the list
 * empty.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbumDictionary
import jp.pelvofen.kotlin.model.common.ResultCallback

class DesignAlbumBookmarkUsers(
        val albumId: Int,
        limit: Int = 10)
    : AbstractUserTimelineModel(
        identify = DesignAlbumBookmarkUsers.id(albumId),
        apiConfig = UserTimelineConfig(
                url = "photo/album/bookmark/users",
                params = hashMapOf("id" to albumId, "limit" to limit))
) {

    companion object : UserTimelineIdFactory {
        override val tag: String = "user_design_album_bookmark"
    }

    fun reload(callback: ResultCallback<DesignAlbumBookmarkUsers>) {
        DesignAlbumDictionary.instance().get(albumId = albumId, callback = object : ResultCallback<DesignAlbum>(callback.heartbeatSensible) {
            override fun success(response: DesignAlbum) {
                clear()
                synchronized(this) {
                    // add before notify
                    addAll(response.bookmarkUsers)
                }
                // An album with no bookmark users falls back to onPaging, which requests
                // photo/album/bookmark/users with the album id and limit.
                if (isEmpty()) {
                    onPaging(callback)
                } else {
                    // Listeners are notified before the caller's callback.
                    this@DesignAlbumBookmarkUsers.notifyUpdate()
                    callback.notifySuccess(this@DesignAlbumBookmarkUsers)
                }
            }

            override fun failure(error: ResponseError) {
                callback.notifyFailure(error)
            }
        })
    }
}
