/*
 * Caches DesignAlbum objects by id in a lazily created singleton, and fetches from the server on a
 * cache miss or a forced refresh. Albums owned by the logged-in user are also added to the cache's
 * priority collection. Notifications that a photo was added to an album are posted as events.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumFetch
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs

class DesignAlbumDictionary : ItemCache<Int, DesignAlbum>() {

    companion object {

        private var instance: DesignAlbumDictionary? = null

        fun instance(): DesignAlbumDictionary = instance ?: DesignAlbumDictionary().also {
            instance = it
        }
    }

    override fun put(item: DesignAlbum) {

        if (item.ownerId == NBPrefs.instance().loggedUserId) {
            priority.add(item.id)
        }
        put(item.id, item)
    }

    fun get(
        refresh: Boolean = false,
        albumId: Int,
        errorDisplayDisabled: Boolean = false,
        cancelable: RequestCancelable? = null,
        callback: ResultCallback<DesignAlbum>
    ) {

        // A cached hit answers at once with no network call, and refresh skips this step.
        if (!refresh) {
            get(albumId)?.let {
                callback.notifySuccess(it)
                return
            }
        }

        // Error display is enabled as the inverse of errorDisplayDisabled. The fetched album is
        // cached before the callback runs, so later get calls find it.
        call(PhotoAlbumFetch.api, PhotoAlbumFetch.Request(albumId), !errorDisplayDisabled, cancelable).success {

            val album = Intermediary.ForAlbum.convert(it.data)
            put(album)

            callback.notifySuccess(album)

        }.error {
            callback.notifyFailure(it)
        }
    }

    fun sendAddedEvent(
        albumId: Int,
        albumName: String,
        photoId: Int,
        isAdded: Boolean,
        action: DesignAlbumAddedEvent.SnackbarAction
    ) {

        postEvent(
            DesignAlbumAddedEvent(
                albumId,
                albumName,
                photoId,
                isAdded,
                action
            )
        )
    }
}
