/*
 * Keeps one shared TalkListModel per kind, building it on first request and reusing the cached one
 * afterwards; instance() lazily creates the single cache object that every caller shares.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.salon.talk.TalkListModel

class SalonTalkCache private constructor() : ItemCache<TalkListModel.Kind, TalkListModel>(2) {

    override fun put(item: TalkListModel) {
        put(item.kind, item)
    }

    /**
     * Returns the cached model for kind, or builds it with the factory matching that kind and
     * stores it under item.kind, so every later call gets the same object.
     */
    fun getInstance(kind: TalkListModel.Kind): TalkListModel {
        var model = get(kind)
        if (model == null) {
            model = when (kind) {
                TalkListModel.Kind.All -> TalkListModel.all()
                TalkListModel.Kind.Muted -> TalkListModel.muted()
            }
            put(model)
        }
        return model
    }

    companion object {
        private var instance: SalonTalkCache? = null

        @JvmStatic
        fun instance(): SalonTalkCache {
            var cache = instance
            if (cache == null) {
                cache = SalonTalkCache()
                instance = cache
            }
            return cache
        }
    }
}
