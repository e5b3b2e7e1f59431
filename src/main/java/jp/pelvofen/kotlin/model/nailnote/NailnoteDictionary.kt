/*
 * Caches notes by id for the whole process through a singleton that is created on first use. The
 * lookup method answers from the cache or fetches the note; a fetched note is stored before the
 * callback runs, so later lookups hit the cache.
 */
package jp.pelvofen.kotlin.model.nailnote

import jp.pelvofen.kotlin.api.nailnote.FetchNailnote
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback

class NailnoteDictionary private constructor() : ItemCache<Int, NailNote>() {

    override fun put(item: NailNote) {
        put(item.id, item)
    }

    fun get(id: Int, refresh: Boolean = false, callback: ResultCallback<NailNote>) {
        val note = get(id)
        // Cached entry is used unless a refresh is requested
        if (note != null && !refresh) {
            callback.notifySuccess(note)
            return
        }
        // If the fetch fails, the cache is left as it was and any existing entry for this id
        // stays.
        FetchNailnote(id).success { nailnote: NailNote ->
            put(nailnote)
            callback.notifySuccess(nailnote)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {
        private var instance: NailnoteDictionary? = null

        @JvmStatic
        fun instance(): NailnoteDictionary {
            return instance ?: NailnoteDictionary().also { instance = it }
        }
    }
}
