/*
 * Keeps one shared cache of design timelines keyed by id, and builds the matching timeline
 * subclass from a Bundle the first time an id is asked for. The update methods walk every cached
 * timeline so that a changed Photo shows up in each list holding it.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.photo.Photo

class DesignTimelineDictionary private constructor() : ItemCache<String, DesignTimeline>() {
    companion object {
        private var instance: DesignTimelineDictionary? = null

        /**
         * Created on the first call and returned unchanged after that.
         */
        fun instance(): DesignTimelineDictionary =
            instance ?: DesignTimelineDictionary().also { instance = it }
    }

    override fun put(item: DesignTimeline) {
        put(item.id, item)
    }

    /**
     * When indelible is set, the id is added to the inherited priority collection before the
     * timeline is stored. Nothing here ever removes it.
     */
    fun <T : DesignTimeline> put(model: T, indelible: Boolean = false) {
        if (indelible) {
            priority.add(model.id)
        }
        put(model)
    }

    /**
     * A cached hit is returned as is, so indelible only matters when the timeline is created.
     * Exact ids are checked before prefixes. For example, FeaturedTimeline.id(12, "top") gives
     * featured_design_timeline_top_12, which reaches the FeaturedTimeline branch. A missing
     * timeline_id or an id with no match throws AssertionError.
     */
    operator fun <T : DesignTimeline> get(bundle: Bundle, indelible: Boolean = false): T {
        val id = bundle.getString("timeline_id") ?: throw AssertionError("illegal operation")
        get(id)?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        val new = when {
            id == "recommended_timeline" -> RecommendedTimeline(bundle)
            id == "popular_then_timeline" -> PopularThenTimeline(bundle)
            id == LatestTimeline.TIMELINE_ID -> LatestTimeline(bundle)
            id == FollowingTimeline.TIMELINE_ID -> FollowingTimeline(bundle)
            id == RankingTimeline.TIMELINE_ID -> RankingTimeline(bundle)
            id == MineTimeline.TIMELINE_ID -> MineTimeline(bundle)
            id.startsWith("search_timeline") -> DesignSearchTimeline(bundle)
            id.startsWith("album_timeline") -> AlbumTimeline(bundle)
            id.startsWith(FeaturedTimeline.TIMELINE_ID) -> FeaturedTimeline(bundle)
            id.startsWith("salon_recent_timeline") -> SalonRecentTimeline(bundle)
            id.startsWith("neighboring_timeline") -> NeighboringTimeline(bundle)
            id.startsWith("user_posted_timeline") -> UserPostedTimeline(bundle)
            id.startsWith("salon_posted_timeline") -> SalonPostedTimeline(bundle)
            id.startsWith("single_item_timeline") -> SingleItemTimeline(bundle)
            else -> throw AssertionError("illegal operation")
        }
        put(new, indelible)
        @Suppress("UNCHECKED_CAST")
        return new as T
    }

    /**
     * Sets likeCount on the first photo with the same value.id in each timeline, changing that
     * object in place.
     */
    fun updateLikeCount(item: Photo) {
        forEach { it ->
            val photo = it.find { photo -> photo.value.id == item.value.id }
            photo?.let { it.likeCount = item.likeCount }
        }
    }

    /**
     * Puts the given Photo object itself at the first matching index. Timelines with no match are
     * left alone.
     */
    fun updateComment(photo: Photo) {
        forEach {
            val index = it.indexOfFirst { photo.value.id == it.value.id }.takeIf { i -> i >= 0 }
            index?.let { i -> it[i] = photo }
        }
    }

    /**
     * Regex.find matches anywhere in the id, so "search" selects every search_timeline id. If
     * nothing matches, the result is an empty list.
     */
    fun find(regex: String): List<DesignTimeline> {
        val result = ArrayList<DesignTimeline>()
        forEach {
            if (regex.toRegex().find(it.id) != null) {
                result.add(it)
            }
        }
        return result
    }
}
