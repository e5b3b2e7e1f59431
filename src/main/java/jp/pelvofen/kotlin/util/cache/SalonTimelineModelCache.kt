/*
 * Keeps SalonTimelineModel instances keyed by their timelineIdentify string. On a miss it builds
 * the right subtype from the kind stored in a Bundle and caches it. The caller chooses the
 * returned subtype through the type parameter.
 */
package jp.pelvofen.kotlin.util.cache

import android.os.Bundle
import jp.pelvofen.kotlin.fragment.salon.MySalonsModel
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.salon.BookmarksModel
import jp.pelvofen.kotlin.model.salon.NeighboringSalons
import jp.pelvofen.kotlin.model.salon.SalonNear
import jp.pelvofen.kotlin.model.salon.SalonSearchModel
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel

class SalonTimelineModelCache private constructor() : ItemCache<String, SalonTimelineModel>() {
    override fun put(model: SalonTimelineModel) {
        super.put(model.timelineIdentify, model)
    }

    /**
     * The cast to Model is unchecked, so asking for a subtype other than the one cached or built
     * for that kind fails with ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Model : SalonTimelineModel> get(args: Bundle): Model {
        // The identify is the cache key, so a Bundle without timeline_identify throws
        // AssertionError before any lookup.
        val identify = args.getString("timeline_identify")
            ?: throw AssertionError("timeline_identify is null.")

        // timeline_kind is read only on a miss, and if it is absent the cast of null throws.
        return (get(identify) ?: when (args.getSerializable("timeline_kind") as SalonTimelineModel.SalonTimelineKind) {
            // Bookmark and MySalon models are built without the Bundle, while the other three
            // kinds receive it.
            SalonTimelineModel.SalonTimelineKind.Bookmark -> BookmarksModel()
            SalonTimelineModel.SalonTimelineKind.SearchResult -> SalonSearchModel(args)
            SalonTimelineModel.SalonTimelineKind.MySalon -> MySalonsModel()
            SalonTimelineModel.SalonTimelineKind.Near -> SalonNear(args)
            SalonTimelineModel.SalonTimelineKind.Neighboring -> NeighboringSalons(args)
        }.also {
            // put keys by the model's own timelineIdentify, so later hits need it to equal the
            // identify read from the Bundle.
            put(it)
        }) as Model
    }

    companion object {
        private lateinit var instance: SalonTimelineModelCache
        fun instance(): SalonTimelineModelCache {
            if (!this::instance.isInitialized) {
                instance = SalonTimelineModelCache()
            }
            return instance
        }
    }
}
