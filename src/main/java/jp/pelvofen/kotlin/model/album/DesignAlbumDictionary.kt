/*
 * Caches single DesignAlbum objects by id in one shared instance. A lookup returns the cached
 * album unless refresh is set. Otherwise FetchDesignAlbum loads the album, stores it through put
 * and then reports it to the callback. The same instance also posts DesignAlbumAddedEvent through
 * the inherited postEvent.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.FetchDesignAlbum
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.NBPrefs

class DesignAlbumDictionary : ItemCache<Int, DesignAlbum>() {

    override fun put(item: DesignAlbum) {
        // The id of an album owned by the logged-in user is also recorded in priority before the
        // album is stored.
        if (item.ownerId == NBPrefs.instance().loggedUserId) priority.add(item.id)
        put(item.id, item)
    }

    operator fun get(refresh: Boolean = false, albumId: Int,
                     errorDisplayDisabled: Boolean = false,
                     callback: ResultCallback<DesignAlbum>) {
        // With refresh set, the cache lookup is skipped, so the album is always fetched again; a
        // cache miss also falls through to the fetch.
        val cached = if (refresh) null else this
        if (cached != null) {
            val item = get(albumId)
            if (item != null) {
                callback.notifySuccess(item)
                return
            }
        }

        // Fetch failures go to the callback and leave the cache untouched.
        FetchDesignAlbum(albumId, errorDisplayDisabled)
                .success { response ->
                    put(response)
                    callback.notifySuccess(response)
                }
                .failure { callback.notifyFailure(it) }
                .execute()
    }

    fun sendAddedEvent(albumId: Int, albumName: String,
                       photoId: Long, isAdded: Boolean,
                       action: DesignAlbumAddedEvent.SnackbarAction) {
        postEvent(DesignAlbumAddedEvent(albumId, albumName, photoId, isAdded, action))
    }

    companion object {
        private var instance: DesignAlbumDictionary? = null

        /**
         * Created on the first call and reused by every later call.
         */
        fun instance(): DesignAlbumDictionary {
            if (instance == null) instance = DesignAlbumDictionary()
            return instance!!
        }
    }
}
