/*
 * Keeps one shared cache of practitioner timelines keyed by id, and rebuilds a timeline from a
 * Bundle when its id is not cached yet. The singleton comes from instance(). get(bundle) first
 * reads the cache and only falls back to construction. A newly built timeline is stored so later
 * lookups return that same object.
 */
package jp.pelvofen.app.model.salon.practitioner.timeline

import android.os.Bundle

import jp.pelvofen.app.model.common.ItemCache

class PractitionerTimelineDictionary private constructor() : ItemCache<String, PractitionerTimeline>() {

    companion object {

        private var instance: PractitionerTimelineDictionary? = null

        /**
         * Creates the dictionary on the first call and hands back that same object on every later
         * call.
         */
        fun instance(): PractitionerTimelineDictionary {
            var i = instance
            if (i == null) {
                i = PractitionerTimelineDictionary()
                instance = i
            }
            return i
        }
    }

    /**
     * T is erased at runtime, so the cast is not checked here and a subtype mismatch shows up only
     * where the caller uses the result.
     */
    fun <T : PractitionerTimeline> get(bundle: Bundle): T {
        val id = bundle.getString("practitioner_timeline_id") ?: throw AssertionError("illegal operation")
        get(id)?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }

        // The id prefix tells which kind of timeline to rebuild from the bundle
        @Suppress("UNCHECKED_CAST")
        val timeline = when {
            id.startsWith("practitioner_timeline_based_on_favorite_design") -> PractitionerTimelineBasedOnFavoriteDesign(bundle) as T
            id.startsWith("practitioner_search_timeline") -> PractitionerSearchTimeline(bundle) as T
            else -> throw AssertionError("illegal operation")
        }

        put(timeline)
        return timeline
    }

    /**
     * Keys by the item's own id, so a rebuilt timeline is found again only if its id equals the
     * bundle's "practitioner_timeline_id".
     */
    override fun put(item: PractitionerTimeline) = put(item.id, item)
}
