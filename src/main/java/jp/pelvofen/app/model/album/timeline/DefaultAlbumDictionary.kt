/*
 * Keeps the default album in a one-entry cache under a fixed key and fetches it from the server
 * when it is absent. get suspends until it either returns the cached record or the fetch
 * completes. A non-null response is stored before it is returned, null data is returned without
 * being cached, and an error is delivered as a failed Result.
 */
package jp.pelvofen.app.model.album.timeline

import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.generated.PhotoAlbumFetchDefault
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.Wrap

import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DefaultAlbumDictionary private constructor() : ItemCache<String, Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>(1) {

    companion object {
        private var singleton: DefaultAlbumDictionary? = null

        /**
         * Created on the first call and reused afterward.
         */
        fun instance(): DefaultAlbumDictionary {
            return singleton ?: DefaultAlbumDictionary().apply {
                singleton = this
            }
        }

        const val DEFAULT_ALBUM_ID = "default_album_id"

    }

    /**
     * Every put, whatever the record, lands under DEFAULT_ALBUM_ID, so the cache holds at most one
     * album.
     */
    override fun put(item: Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>) {
        put(DEFAULT_ALBUM_ID, item)
    }

    private val lock = ReentrantLock()

    suspend fun get(refresh: Boolean = false, cancelable: RequestCancelable? = null): Result<ServicesPhotosAlbumRecordPhotoAlbumRecord?> = suspendCoroutine { continuation ->
        if (refresh) {
            // Dropping the entry forces the network fetch below.
            remove(DEFAULT_ALBUM_ID)
        }
        // The same lock guards the write in the success callback.
        val wrap = lock.withLock { get(DEFAULT_ALBUM_ID) }
        if (wrap != null) {
            continuation.resume(Result(wrap.value))
            // Returning here keeps the continuation from being resumed a second time by the fetch.
            return@suspendCoroutine
        }

        PhotoAlbumFetchDefault.api.call(PhotoAlbumFetchDefault.Request(), cancelable = cancelable).success { response ->
            if (response.data != null) {
                lock.withLock {
                    put(Wrap(response.data))
                }
            }
            continuation.resume(Result(response.data))
        }.error { continuation.resume(Result(it)) }
    }
}
