/*
 * Lists the users who bookmarked one design album, asking the album bookmark users endpoint for up
 * to 10 per request by default. reload first uses the bookmark users of the DesignAlbum from
 * DesignAlbumDictionary and pages from the API only when there are none.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.album.DesignAlbum
import jp.pelvofen.app.model.album.DesignAlbumDictionary
import jp.pelvofen.app.model.common.ResultCallback

class DesignAlbumBookmarkUsers(val albumId: Int, limit: Int = 10) :
        AbstractUserTimelineModel(id(albumId),
                UserTimelineConfig("photo/album/bookmark/users", hashMapOf("id" to albumId, "limit" to limit))) {
    companion object : UserTimelineIdFactory {
        override val tag = "user_design_album_bookmark"
    }

    // アルバム情報からブックマークユーザーを読み込み、空ならAPIから取得する
    fun reload(callback: ResultCallback<DesignAlbumBookmarkUsers>) {
        DesignAlbumDictionary.instance().get(albumId = albumId,
                callback = object : ResultCallback<DesignAlbum>(callback.heartbeatSensible) {
            override fun success(response: DesignAlbum) {
                clear()
                synchronized(this) {
                    addAll(response.bookmarkUsers)
                }
                // An empty bookmark list falls back to an API page, which reports through the
                // caller's callback; otherwise listeners hear of the update before success is
                // reported.
                if (isEmpty()) {
                    onPaging(callback)
                } else {
                    notifyUpdate()
                    callback.notifySuccess(this@DesignAlbumBookmarkUsers)
                }
            }

            override fun failure(error: ResponseError) {
                // Dictionary errors are passed on unchanged.
                callback.notifyFailure(error)
            }
        })
    }
}
