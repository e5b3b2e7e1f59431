/*
 * Caches user timeline models by their identify string.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.profile.AbstractUserTimelineModel

class UserTimelineDictionary private constructor() : ItemCache<String, AbstractUserTimelineModel>(50) {

    override fun put(item: AbstractUserTimelineModel) {
        put(item.identify, item)
    }

    /**
     * Returns the cached model for identify cast to T, or builds one with instance and stores it
     * under the model's own identify, which must equal identify for later calls to find it.
     */
    operator fun <T : AbstractUserTimelineModel> get(identify: String, instance: () -> T): T {
        return get(identify) as? T ?: instance().also { put(it) }
    }

    companion object {
        private var instance: UserTimelineDictionary? = null

        @JvmStatic
        fun instance(): UserTimelineDictionary {
            return UserTimelineDictionary.instance ?: let {
                val value = UserTimelineDictionary()
                instance = value
                value
            }
        }
    }
}
