/*
 * Holds MeetingEvents lists in a single shared dictionary keyed by each item's identify, creating
 * them on demand through get.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.event.MeetingEvents

/**
 * オフ会一覧を保持するDictionary
 *
 */
class MeetingEventDictionary private constructor() : ItemCache<String, MeetingEvents>() {

    companion object {

        /** Singleton Instance. */
        private var instance: MeetingEventDictionary? = null

        /**
         * インスタンス取得.
         *
         * @return [MeetingEventDictionary]
         */
        @JvmStatic
        fun instance(): MeetingEventDictionary {
            if (instance == null) instance = MeetingEventDictionary()
            return instance!!
        }
    }

    override fun put(item: MeetingEvents) = super.put(item.identify, item)

    /**
     * On a miss the factory runs once and its result is stored under its own identify, so later
     * calls hit only if that identify equals the requested one.
     */
    fun <T : MeetingEvents> get(identify: String, instance: () -> T): T {
        var model = get(identify) as? T
        if (model == null) {
            model = instance()
            put(model)
        }
        return model
    }
}
