/*
 * Hands out one RecommendedUsers object per user id, creating and caching it on a miss.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.user.RecommendedUsers

import kotlin.jvm.JvmStatic

class RecommendedUserDictionary: ItemCache<Int, RecommendedUsers>(5) {
    companion object {
        private var instance: RecommendedUserDictionary? = null
        @JvmStatic fun instance() = instance ?: RecommendedUserDictionary().also { instance = it }
    }

    override fun put(item: RecommendedUsers) = this.put(item.userId, item)

    /**
     * Never returns null: a miss builds a new RecommendedUsers for the id and stores it under its
     * userId.
     */
    fun getItem(id: Int): RecommendedUsers {
        var item = this[id]
        if (item == null) {
            item = RecommendedUsers(id)
            this.put(item)
        }
        return item
    }
}
