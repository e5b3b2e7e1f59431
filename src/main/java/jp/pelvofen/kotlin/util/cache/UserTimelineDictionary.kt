/*
 * Keeps one shared dictionary of timeline models keyed by their identify string, and returns the
 * stored model or builds and stores one through the caller's factory.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.profile.AbstractUserTimelineModel

class UserTimelineDictionary private constructor() : ItemCache<String, AbstractUserTimelineModel>(50) {

    companion object {
        private var instance: UserTimelineDictionary? = null
        @JvmStatic
        fun instance(): UserTimelineDictionary {
            if (instance == null) {
                instance = UserTimelineDictionary()
            }
            return instance!!
        }
    }

    override fun put(item: AbstractUserTimelineModel) {
        put(item.identify, item)
    }

    /**
     * On a miss the factory's result is stored under its own identify, not the key passed in.
     * Because the cast is unchecked, a stored model of another subtype fails only at the caller.
     */
    fun <T : AbstractUserTimelineModel> get(identify: String, instance: () -> T): T {
        var result: AbstractUserTimelineModel? = get(identify) as? AbstractUserTimelineModel
        if (result == null) {
            result = instance()
            put(result)
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
