/*
 * Caches photo album records by album id and fetches missing ones from the album fetch API,
 * through one lazily created shared instance. The suspending get returns a cached record unless a
 * refresh is requested; otherwise it fetches the record and caches it before returning it. Albums
 * owned by the logged-in user are also added to priority when stored.
 */
package jp.pelvofen.app.model.album.timeline

import jp.pelvofen.app.api.generated.PhotoAlbumFetch
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.album.DesignAlbumAddedEvent
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.NBPrefs
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DesignAlbumDictionary private constructor() : ItemCache<Int, Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>() {

    override fun put(item: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>) {

        // Only albums whose owner id equals the logged-in user's id are added to priority; every
        // item is still stored under its album id.
        if (item.value.owner.id == NBPrefs.instance().loggedUserId) priority.add(item.value.id)

        put(item.value.id, item)
    }

    suspend operator fun get(albumId: Int,
                             refresh: Boolean = false,
                             errorDisplayDisabled: Boolean = false,
                             cancelable: RequestCancelable? = null): Result<ServicesPhotosAlbumRecordPhotoAlbumRecord> {

        // Removing the entry first makes the lookup below miss, which forces a network fetch.
        if (refresh) remove(albumId)

        get(albumId)?.let { return Result(it.value) }

        // Turns the callback API into a suspension that resumes with either the success data or
        // the error; errorDisplayDisabled is inverted before it is passed to the call.
        return suspendCoroutine { cont ->

            PhotoAlbumFetch.api.call(
                    PhotoAlbumFetch.Request(albumId), !errorDisplayDisabled, cancelable)
                    .success {
                        put(Wrap(it.data))
                        cont.resume(Result(it.data))
                    }
                    .error { cont.resume(Result(it)) }
        }
    }

    fun sendAddedEvent(albumId: Int, albumName: String, photoId: Int, isAdded: Boolean, action: DesignAlbumAddedEvent.SnackbarAction) {

        postEvent(DesignAlbumAddedEvent(albumId, albumName, photoId, isAdded, action))
    }

    companion object {

        private var instance: DesignAlbumDictionary? = null

        fun instance(): DesignAlbumDictionary {

            if (instance == null) {

                instance = DesignAlbumDictionary()
            }

            return instance!!
        }
    }
}
