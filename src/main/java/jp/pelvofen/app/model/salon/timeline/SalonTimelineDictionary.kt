/*
 * Caches salon timelines in one shared instance keyed by timeline id. A timeline is built from a
 * Bundle on first request and stored. Bookmark count changes are then written into the matching
 * salon of each cached timeline.
 */
package jp.pelvofen.app.model.salon.timeline

import android.os.Bundle

import jp.pelvofen.app.model.common.ItemCache

class SalonTimelineDictionary private constructor() : ItemCache<String, SalonTimeline>() {
    companion object {

        private var instance: SalonTimelineDictionary? = null

        fun instance() = instance ?: SalonTimelineDictionary().apply { instance = this }
    }

    override fun put(item: SalonTimeline) = put(item.id, item)

    /**
     * A cached timeline is returned first. Otherwise the id picks a type by exact match or prefix;
     * for example, "salon_search_timeline_7" builds a SalonSearchResultTimeline, which is then
     * cached. A missing or unknown id throws AssertionError, and the cast to T is unchecked.
     */
    fun <T : SalonTimeline> get(bundle: Bundle): T = bundle.getString("salon_timeline_id")?.let { id ->
        (get(id) ?: when {
            id == "my_salon_timeline" -> MySalonTimeline(bundle)
            id == "salon_recommended_timeline" -> SalonRecommendedTimeline(bundle)
            id.startsWith("neighboring_salon_timeline") -> NeighboringSalonTimeline(bundle)
            id.startsWith("salon_search_timeline") -> SalonSearchResultTimeline(bundle)
            id.startsWith("favorite_salon_timeline") -> FavoriteSalonTimeline(bundle)
            id == "salon_browsing_history_timeline" -> SalonBrowsingHistoryTimeline(bundle)
            id.startsWith("salon_near_timeline") -> SalonNearTimeline(bundle)
            id.startsWith("latest_salon_timeline") -> LatestSalonTimeline(bundle)
            id.startsWith("salon_job_post") -> JobPostTimeline(bundle)
            else -> throw AssertionError("illegal operation")
        }.let {
            put(it)
            it
        })
    } as T? ?: throw AssertionError("illegal operation")

    fun updateBookmarkCount(salonId: Int, count: Int) {
        forEach { timeline ->
            timeline.find { it.value.id == salonId }?.let { salon ->
                salon.bookmarkCount = count
                // Search results keep prioritized salons apart from the main list, so that copy is
                // updated as well.
                if (timeline is SalonSearchResultTimeline) {
                    timeline.prioritizedSalons.find { it.salon.id == salonId }?.value?.bookmarkCount = count
                }
            }
        }
    }
}
