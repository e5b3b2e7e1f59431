/*
 * Keeps design timelines in memory under their timeline identify string and hands out one shared
 * instance through the companion's instance(). Screens pass a Bundle to get, which returns the
 * cached timeline or builds the subclass matching the bundle's kind and stores it through put. In
 * put, selected kinds are also added to the inherited priority collection. updateLikeCount and
 * find walk all stored keys, so they reach every timeline that went through put.
 */
package jp.pelvofen.kotlin.util.cache

import android.os.Bundle
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.photo.DesignAlbumTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignFollowTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignPopularTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignRankingTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.model.photo.FeaturedDesignTimelineModel
import jp.pelvofen.kotlin.model.photo.NeighboringTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.RecommendedDesignTimelineModel
import jp.pelvofen.kotlin.model.photo.UserPostedDesignTimelineModel
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.view.adapter.binder.top.TopLatestTimeline
import jp.pelvofen.kotlin.view.adapter.binder.top.TopPopularTimeline
import jp.pelvofen.kotlin.view.adapter.binder.top.TopRecommendedTimeline
import jp.pelvofen.kotlin.view.adapter.binder.top.TopVideos

/**
 * Design timeline cache.
 */
class DesignTimelineCache : ItemCache<String, DesignTimelineModel>() {

    /**
     * instance() creates the cache on its first call and returns that same object on every later
     * call.
     */
    companion object {

        /** Singleton Instance. */
        private var instance: DesignTimelineCache? = null

        /**
         * インスタンス取得.
         *
         * @return [DesignTimelineCache]
         */
        fun instance(): DesignTimelineCache {
            if (instance == null) instance = DesignTimelineCache()
            return instance!!
        }
    }

    override fun put(model: DesignTimelineModel) {
        // Only the eight kinds listed here are added to priority; search, posted, album and the
        // other kinds are stored without an entry there. New is listed here even though get has no
        // branch of its own for it.
        when (model.kind) {
            DesignTimelineKind.Recommend,
            DesignTimelineKind.Popular,
            DesignTimelineKind.New,
            DesignTimelineKind.Follow,
            DesignTimelineKind.TopRecommend,
            DesignTimelineKind.TopPopular,
            DesignTimelineKind.TopNew,
            DesignTimelineKind.Ranking -> priority.add(model.timelineIdentify)
            else -> Unit // nop
        }
        // Storage happens for every kind, after the priority step, keyed by the model's own
        // timelineIdentify.
        super.put(model.timelineIdentify, model)
    }

    /**
     * タイムラインデータ取得
     *
     * @param bundle [Bundle]
     * @return [DesignTimelineModel]
     */
    @Suppress("UNCHECKED_CAST")
    fun <Model : DesignTimelineModel> get(bundle: Bundle): Model {
        // A missing key yields the default empty string, so a missing identify and an empty one
        // both end in the NullPointerException below.
        val identify = bundle.getString("timeline_identify", "")
        if (identify.isEmpty()) throw NullPointerException("timeline_identify is empty.")
        // The safe cast turns both a missing entry and a value of another type into null, which is
        // then thrown as a NullPointerException.
        val kind = bundle.getSerializable("timeline_kind") as? DesignTimelineKind
                ?: throw NullPointerException("timeline kind is null.")

        // Model is not reified, so this cast only checks against DesignTimelineModel: any cached
        // hit is returned as is, and a wrong subclass only surfaces as a ClassCastException where
        // the caller uses it.
        var timeline = get(identify) as? Model
        if (timeline == null) {
            // Each branch gets a fresh BundleParser over the same bundle. SearchResult, Like and
            // SalonAll share one model class, while New and any other unlisted kind fall to the
            // base DesignTimelineModel.
            timeline = when (kind) {
                DesignTimelineKind.Recommend -> RecommendedDesignTimelineModel(BundleParser(bundle))
                DesignTimelineKind.Popular -> DesignPopularTimelineModel(BundleParser(bundle))
                DesignTimelineKind.Follow -> DesignFollowTimelineModel(BundleParser(bundle))
                DesignTimelineKind.TopRecommend -> TopRecommendedTimeline(BundleParser(bundle))
                DesignTimelineKind.TopPopular -> TopPopularTimeline(BundleParser(bundle))
                DesignTimelineKind.TopNew -> TopLatestTimeline(BundleParser(bundle))
                DesignTimelineKind.Ranking -> DesignRankingTimelineModel(BundleParser(bundle))
                DesignTimelineKind.SearchResult,
                DesignTimelineKind.Like,
                DesignTimelineKind.SalonAll -> DesignSearchTimelineModel(BundleParser(bundle))
                DesignTimelineKind.Posted -> UserPostedDesignTimelineModel(BundleParser(bundle))
                DesignTimelineKind.Album -> DesignAlbumTimelineModel(BundleParser(bundle))
                DesignTimelineKind.Neighboring -> NeighboringTimelineModel(BundleParser(bundle))
                DesignTimelineKind.Featured -> FeaturedDesignTimelineModel(BundleParser(bundle))
                DesignTimelineKind.TopVideos -> TopVideos(BundleParser(bundle))
                else -> DesignTimelineModel(BundleParser(bundle))
            } as Model
            // Going through the overridden put means a newly built timeline also gets its priority
            // entry when its kind qualifies.
            put(timeline)
        }
        return timeline
    }

    /**
     * 登録しているTimelineのを走査し、いいね数を更新する
     *
     * @param photo
     */
    fun updateLikeCount(photo: Photo) {
        // Each timeline is searched for the first photo with the same id, and only that entry's
        // likeCount is set. Timelines without the photo are left unchanged.
        keys.forEach { key ->
            get(key)?.firstOrNull { it.id == photo.id }?.let { it.likeCount = photo.likeCount }
        }
    }

    /**
     * Timeline名から該当するTimelineリストを返す
     *
     * @param regex
     * @return List<DesignTimelineModel>
     */
    fun find(regex: String): List<DesignTimelineModel> {
        // Regex.find matches anywhere in the key, so a pattern such as Top hits every identify
        // that contains it unless it is anchored with ^ or $. Keys whose lookup returns null are
        // dropped, and when nothing matches the result is an empty list.
        return keys.filter { Regex(regex).find(it) != null }
                .mapNotNull { get(it) }
    }
}
