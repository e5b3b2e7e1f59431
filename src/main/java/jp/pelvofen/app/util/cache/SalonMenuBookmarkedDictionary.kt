/*
 * Holds a single bookmarked-menu list model, created with no arguments on first access and shared
 * after that.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.salon.MenuBookmarkedListModel

import kotlin.jvm.JvmStatic

class SalonMenuBookmarkedDictionary private constructor() : ItemCache<Int, MenuBookmarkedListModel>(1) {
    companion object {
        private var instance: SalonMenuBookmarkedDictionary? = null
        @JvmStatic fun instance() = instance ?: SalonMenuBookmarkedDictionary().also { instance = it }

        private const val DictionaryKey = 1
    }

    /**
     * Every model goes under the same constant key, so put replaces whatever list was stored
     * before.
     */
    override fun put(model: MenuBookmarkedListModel) = this.put(DictionaryKey, model)

    fun get(): MenuBookmarkedListModel =
            this[DictionaryKey] ?: MenuBookmarkedListModel().also { this.put(it) }
}
