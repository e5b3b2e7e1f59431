/*
 * A single shared cache of NailnoteListItem keyed by nailnote id. Its get answers from the cache,
 * or fetches the record from NailnoteFetch, stores it and passes it on. NailnoteListModel also
 * puts each listed item here, so loading a page fills this cache.
 */
package jp.pelvofen.app.model.nailnote

import jp.pelvofen.app.api.generated.NailnoteFetch
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class NailnoteDictionary private constructor() : ItemCache<Int, NailnoteListItem>() {
    companion object {
        private var instance: NailnoteDictionary? = null

        /**
         * The dictionary is created on the first call and reused on every later call.
         */
        @JvmStatic fun instance(): NailnoteDictionary = instance ?: NailnoteDictionary().also { instance = it }
    }

    override fun put(item: NailnoteListItem) {
        put(item.value.id, item)
    }

    fun get(
        id: Int,
        cancelable: RequestCancelable? = null,
        refresh: Boolean = false,
        callback: ResultCallback<NailnoteListItem>
    ) {
        get(id)?.takeIf { !refresh }?.let {
            callback.notifySuccess(it)
            return
        }

        NailnoteFetch.api
            .call(NailnoteFetch.Request(id), false, cancelable)
            .success {
                val result = NailnoteListItem(it.data)
                // The item is stored before the callback runs, so later lookups return this same
                // fresh item.
                put(result)
                callback.notifySuccess(result)
            }
            .error {
                callback.notifyFailure(it)
            }
    }
}
