/*
 * Shares review timelines through one lazily created instance, caching them by id. Screens given
 * Bundles with the same id therefore get the same timeline. On a miss, get(bundle) builds a
 * timeline, choosing the type by the id's prefix, and caches it.
 */
package jp.pelvofen.app.model.salon.review.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.ItemCache

class ReviewTimelineDictionary private constructor() : ItemCache<String, ReviewTimeline>(50) {
    override fun put(item: ReviewTimeline) {
        // Keying on the timeline id keeps one entry per id string.
        put(key = item.id, item = item)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : ReviewTimeline> get(bundle: Bundle): T {
        val id = bundle.getString(ReviewTimeline.EXTRA_ID) ?: throw AssertionError("illegal operation")
        return get(key = id)?.let {
            it as T
        } ?: let {
            // The prefix picks the type; for example, "user_review_timeline.7" builds a
            // UserReviewTimeline. An unknown prefix throws AssertionError.
            when {
                id.startsWith(SalonReviewTimeline.TIMELINE_ID) -> SalonReviewTimeline(bundle = bundle)
                id.startsWith(UserReviewTimeline.TIMELINE_ID) -> UserReviewTimeline(bundle = bundle)
                id.startsWith(PractitionerReviewTimeline.TIMELINE_ID) -> PractitionerReviewTimeline(bundle = bundle)
                else -> throw AssertionError("illegal operation")
            }
        }.apply {
            // A newly built timeline is stored so the next lookup with this id returns it.
            put(this)
        } as T
    }

    companion object {
        // インスタンス
        private var instance: ReviewTimelineDictionary? = null

        fun instance(): ReviewTimelineDictionary {
            // The instance is created on the first call and reused after that.
            return instance ?: ReviewTimelineDictionary().apply {
                instance = this
            }
        }
    }
}
