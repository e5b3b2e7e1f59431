/*
 * Keeps exactly one TalkListModel in a shared cache under the fixed key 1, creating it on first
 * use.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.salon.talk.TalkListModel

class SalonTalkCache private constructor() : ItemCache<Int, TalkListModel>(1) {
    /**
     * Every put replaces that single entry, whatever the model holds.
     */
    override fun put(model: TalkListModel) {
        super.put(1, model)
    }

    fun get(): TalkListModel {
        // A miss stores a fresh TalkListModel, so later calls get that same instance while it
        // stays cached.
        return get(1) ?: TalkListModel().also {
            put(it)
        }
    }

    companion object {
        private lateinit var instance: SalonTalkCache

        @JvmStatic
        fun instance(): SalonTalkCache {
            if (!this::instance.isInitialized) {
                instance = SalonTalkCache()
            }
            return instance
        }
    }
}
