/*
 * Holds ReviewsForUser objects keyed by userId in one shared cache, reachable only through
 * instance() because the constructor is private.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.salon.review.ReviewsForUser

class ReviewsForUserDictionary private constructor() :
    ItemCache<Long, ReviewsForUser>(50) {
    override fun put(item: ReviewsForUser) {
        super.put(item.userId, item)
    }

    /**
     * The factory lambda runs only on a miss, and its result is stored under the userId read from
     * the item, not under the argument, so if the two differ later calls with this userId miss
     * again.
     */
    fun get(userId: Long, instance: () -> ReviewsForUser): ReviewsForUser {
        return get(userId) ?: instance().also {
            put(it)
        }
    }

    companion object {
        private lateinit var instance: ReviewsForUserDictionary

        @JvmStatic
        fun instance(): ReviewsForUserDictionary {
            if (!this::instance.isInitialized) {
                instance = ReviewsForUserDictionary()
            }
            return instance
        }
    }
}
