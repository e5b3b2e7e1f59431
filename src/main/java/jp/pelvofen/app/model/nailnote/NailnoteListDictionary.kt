/*
 * A single shared cache of NailnoteListModel keyed by string id. getFrom creates, stores and
 * returns an empty model the first time an id is asked for. getMe returns the list stored under
 * the fixed key ME.
 */
package jp.pelvofen.app.model.nailnote

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.util.NBPrefs

class NailnoteListDictionary private constructor(): ItemCache<String, NailnoteListModel>() {
    companion object {
        const val ME = "nailnote_list_me"
        private var instance: NailnoteListDictionary? = null

        @JvmStatic fun instance(): NailnoteListDictionary = instance ?: NailnoteListDictionary().also { instance = it }
    }

    override fun put(item: NailnoteListModel) {
        put(item.id, item)
    }

    fun getFrom(id: String): NailnoteListModel {
        return get(id) ?: NailnoteListModel(id).also { put(it) }
    }

    fun getMe(): NailnoteListModel {
        // Throws AssertionError when NBPrefs says the user is not a member, before any list is
        // looked up or created.
        if (!NBPrefs.instance().userIsMember)
            throw AssertionError("only login user.")
        return getFrom(ME)
    }
}
