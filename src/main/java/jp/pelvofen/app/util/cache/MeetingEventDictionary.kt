/*
 * Shared cache of MeetingEvents keyed by their identify string, created lazily by instance(); the
 * generic get lets callers pass a factory for the concrete subtype they expect.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.event.MeetingEvents

class MeetingEventDictionary private constructor() : ItemCache<String, MeetingEvents>() {

    companion object {
        private var instance: MeetingEventDictionary? = null

        @JvmStatic
        fun instance(): MeetingEventDictionary {
            instance.let {
                if (it != null) {
                    return it
                }
            }
            return MeetingEventDictionary().apply {
                instance = this
            }
        }
    }

    override fun put(item: MeetingEvents) {
        this.put(item.identify, item)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : MeetingEvents> get(identify: String, instance: () -> T): T {
        return ((get(identify)) as? T)
                ?: (instance().apply {
                    put(this)
                })
    }

}
