/*
 * Wraps a user ranking entry, caching its user and subscribing to that user's changes when it is
 * created; removing any observer also ends that subscription.
 */
package jp.pelvofen.app.model.ranking

import jp.pelvofen.app.model.common.Observer
import jp.pelvofen.app.model.user.User
import jp.pelvofen.app.util.cache.UserCache

class NailistRanking(rank: Rank, item: User?) : AbstractRanking<User>(rank, item) {
    init {
        item?.let {
            UserCache.instance().put(it)
            it.registerObserver(this)
        }
    }

    override fun unregisterObserver(observer: Observer) {
        item?.unregisterObserver(this)
        super.unregisterObserver(observer)
    }
}
