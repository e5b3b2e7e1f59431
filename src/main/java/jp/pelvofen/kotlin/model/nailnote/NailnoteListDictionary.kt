/*
 * Caches note lists by string id in a singleton. Asking for an unknown id creates an empty list
 * and stores it, so every later request for that id returns the same instance.
 */
package jp.pelvofen.kotlin.model.nailnote

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.util.NBPrefs

class NailnoteListDictionary private constructor() : ItemCache<String, NailnoteList>() {

    override fun put(item: NailnoteList) {
        put(item.id, item)
    }

    fun getFrom(id: String): NailnoteList {
        var list = get(id)
        if (list == null) {
            list = NailnoteList(id)
            put(list)
        }
        return list
    }

    /**
     * Returns the signed-in user's list under the ME key. It throws AssertionError for a
     * non-member, so callers must check userIsMember first.
     */
    val me: NailnoteList
        get() {
            if (!NBPrefs.instance().userIsMember) {
                throw AssertionError("only login user.")
            }
            return getFrom(ME)
        }

    companion object {
        const val ME = "nailnote_list_me"

        private var instance: NailnoteListDictionary? = null

        @JvmStatic
        fun instance(): NailnoteListDictionary {
            return instance ?: NailnoteListDictionary().also { instance = it }
        }
    }
}
