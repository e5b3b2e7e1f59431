/*
 * Holds a default design album in a shared cache and hands it to one waiting callback, fetching it
 * from the server when nothing is cached. Only albums flagged isDefault are stored. While a fetch
 * is pending, later calls replace the waiting callback instead of starting another request.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.album.FetchDefaultAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback

class DefaultAlbumDictionary private constructor() : ItemCache<Int, DesignAlbum>(1) {
    /**
     * Non-null while a lookup is in progress; it is the only callback that receives the next
     * result or error.
     */
    private var _callback: ResultCallback<DesignAlbum>? = null

    override fun put(item: DesignAlbum) {
        if (item.isDefault) {
            put(item.id, item)
        }
    }

    operator fun get(callback: ResultCallback<DesignAlbum>) {
        synchronized(this) {
            if (_callback != null) {
                // 既に取得中ならコールバックのみ差し替える
                _callback = callback
                return
            }
            this._callback = callback
        }

        // Uses the first stored key, or 0 when the cache is empty, in which case the lookup misses
        // and the fetch starts.
        val album = get(keys.firstOrNull() ?: 0)
        if (album != null) {
            _callback?.notifySuccess(album)
            synchronized(this) {
                _callback = null
            }
        } else {
            FetchDefaultAlbum()
                .success {
                    synchronized(this) {
                        // The fetched album goes through put, so it is cached only if flagged
                        // default, yet the callback receives it either way.
                        it.album?.also { a -> this.put(a) }
                        _callback?.notifySuccess(it.album)
                        this._callback = null
                    }
                }
                .failure {
                    synchronized(this) {
                        _callback?.notifyFailure(it)
                        this._callback = null
                    }
                }
                .execute()
        }
    }

    companion object {
        private var instance: DefaultAlbumDictionary? = null

        @JvmStatic
        fun instance() = instance ?: run {
            DefaultAlbumDictionary().also { instance = it }
        }
    }

}
