/*
 * Caches review lists per user, keyed by each item's userId.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.salon.review.ReviewsForUser

class ReviewsForUserDictionary private constructor() : ItemCache<Int, ReviewsForUser>(50) {

    override fun put(item: ReviewsForUser) {
        put(item.userId, item)
    }

    /**
     * Returns the cached list for userId, or builds one with instance and stores it under the
     * item's own userId, which must equal userId for later calls to hit the cache.
     */
    fun get(userId: Int, instance: () -> ReviewsForUser): ReviewsForUser {
        return get(userId) ?: instance().also { put(it) }
    }

    companion object {
        private var instance: ReviewsForUserDictionary? = null

        @JvmStatic
        fun instance(): ReviewsForUserDictionary {
            return ReviewsForUserDictionary.instance ?: let {
                val value = ReviewsForUserDictionary()
                instance = value
                value
            }
        }
    }
}
