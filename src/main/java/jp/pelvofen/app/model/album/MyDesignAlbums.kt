/*
 * Loads the owner's own design albums page by page and puts the owner's default album at the head
 * of the list. Each page is fetched through Intermediary.ForAlbum, then DefaultAlbumDictionary is
 * asked for the default album. Listeners and the caller hear of the page only after both calls
 * succeed. Clearing empties the dictionary as well as the list.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.cache.DefaultAlbumDictionary

class MyDesignAlbums(ownerId: Int) : DesignAlbums(ownerId) {

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        Intermediary.ForAlbum.fetch(
            this,
            false,
            object : ResultCallback<DesignAlbums>(callback.heartbeatSensible) {
                override fun success(response: DesignAlbums) {
                    DefaultAlbumDictionary.instance().get(
                        this@MyDesignAlbums,
                        object : ResultCallback<DesignAlbum?>(callback.heartbeatSensible) {
                            // The album is prepended only when the current head is not a default
                            // album, so a default already in first place is not added twice; on an
                            // empty list it is added only once pageEnd is true.
                            override fun success(response: DesignAlbum?) {
                                // The default album goes to the head unless a non-default album already leads a page
                                if (response != null && (firstOrNull()?.let { !it.isDefault } ?: pageEnd)) {
                                    synchronized(this@MyDesignAlbums) {
                                        add(0, response)
                                    }
                                }
                                notifyUpdate()
                                callback.notifySuccess(this@MyDesignAlbums as Model)
                            }

                            // A failed default-album lookup fails the whole call, even though the
                            // page itself was fetched.
                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                }

                override fun failure(error: ResponseError) {
                    callback.notifyFailure(error)
                }
            })
    }

    override fun clear() {
        DefaultAlbumDictionary.instance().clear()
        super.clear()
    }

    fun sendUpdateEvent() {
        postEvent(MyDesignAlbumsUpdateNotificationEvent())
    }
}
