/*
 * Stores EventListModel objects keyed by salonId in one shared cache reached through instance().
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.salon.talk.EventListModel

class SalonTalkMessageDictionary private constructor() : ItemCache<Int, EventListModel>() {
    override fun put(item: EventListModel) {
        // Models with a salonId of zero or below are dropped silently, so a lookup by that id
        // finds nothing.
        if (item.salonId > 0) {
            super.put(item.salonId, item)
        }
    }

    companion object {
        private lateinit var instance: SalonTalkMessageDictionary

        @JvmStatic
        fun instance(): SalonTalkMessageDictionary {
            if (!this::instance.isInitialized) {
                instance = SalonTalkMessageDictionary()
            }
            return instance
        }
    }
}
