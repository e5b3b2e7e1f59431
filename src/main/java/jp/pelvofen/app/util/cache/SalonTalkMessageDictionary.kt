/*
 * Holds EventListModel objects keyed by salon id in one lazily created dictionary that all callers
 * share.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.salon.talk.EventListModel

class SalonTalkMessageDictionary private constructor() : ItemCache<Int, EventListModel>() {

    /**
     * Items whose salonId is zero or below are dropped without being stored, so only positive ids
     * ever become keys.
     */
    override fun put(item: EventListModel) {
        if (item.salonId > 0) {
            put(item.salonId, item)
        }
    }

    companion object {
        private var instance: SalonTalkMessageDictionary? = null

        @JvmStatic
        fun instance(): SalonTalkMessageDictionary {
            var dictionary = instance
            if (dictionary == null) {
                dictionary = SalonTalkMessageDictionary()
                instance = dictionary
            }
            return dictionary
        }
    }
}
