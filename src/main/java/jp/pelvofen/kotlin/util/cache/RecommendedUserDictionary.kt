/*
 * Keeps RecommendedUsers entries keyed by their userId in one shared cache, building a new entry
 * on a miss so callers always get a value back.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.profile.RecommendedUsers

class RecommendedUserDictionary :
    ItemCache<Long, RecommendedUsers>(5) {
    override fun put(item: RecommendedUsers) {
        super.put(item.userId, item)
    }

    /**
     * On a miss, RecommendedUsers(id) is built and stored through put, so repeat calls with the
     * same id return that same object while it stays cached.
     */
    fun getItem(id: Long): RecommendedUsers {
        return get(id) ?: RecommendedUsers(id).also {
            put(it)
        }
    }

    companion object {
        private lateinit var instance: RecommendedUserDictionary

        @JvmStatic
        fun instance(): RecommendedUserDictionary {
            if (!this::instance.isInitialized) {
                instance = RecommendedUserDictionary()
            }
            return instance
        }
    }
}
