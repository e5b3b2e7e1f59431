/*
 * Keeps the default design album and delivers it through one shared pending callback, fetching it
 * from the server when nothing is stored. get claims _callback under the object's lock, then
 * either answers from the store or lets the request's success or error handler notify and clear
 * it.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.generated.PhotoAlbumFetchDefault
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.album.DesignAlbum
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class DefaultAlbumDictionary private constructor() : ItemCache<Int, DesignAlbum>(1) {

    /**
     * Callback of the call in progress; non-null means a lookup or request is already running.
     */
    private var _callback: ResultCallback<DesignAlbum?>? = null

    /**
     * Non-default albums are ignored, so the store only ever holds default ones.
     */
    override fun put(item: DesignAlbum) {
        if (item.isDefault) {
            put(item.id, item)
        }
    }

    fun get(cancelable: RequestCancelable? = null, callback: ResultCallback<DesignAlbum?>) {
        synchronized(this, {
            // While a call is in progress, the newer callback replaces the older one and no second
            // request starts, so the running call reports only to the latest caller.
            if (_callback != null) {
                _callback = callback
                return
            }

            _callback = callback
        })

        val value = firstOrNull()
        if (value != null) {
            _callback?.let { it.notifySuccess(value) }
            synchronized(this, {
                _callback = null
            })
            return
        }

        PhotoAlbumFetchDefault.api.call(PhotoAlbumFetchDefault.Request(), cancelable = cancelable) success {
            synchronized(this@DefaultAlbumDictionary, {
                val album = it.data?.let(Intermediary.ForAlbum::convert)
                album?.let { put(it) }
                _callback?.let { it.notifySuccess(album) }
                _callback = null
            })
        } error {
            synchronized(this@DefaultAlbumDictionary, {
                _callback?.notifyFailure(error = it)
                _callback = null
            })
        }
    }

    companion object {
        private var instance: DefaultAlbumDictionary? = null

        @JvmStatic
        fun instance(): DefaultAlbumDictionary {
            return instance ?: let {
                val value = DefaultAlbumDictionary()
                instance = value
                value
            }
        }
    }
}
