/*
 * Caches one ranking timeline per ranking tab, keyed by the tab's key, in a shared singleton. The
 * operator get returns the stored model or builds the one for that tab.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.ranking.DesignRankingModel
import jp.pelvofen.kotlin.model.ranking.NailistRankingModel
import jp.pelvofen.kotlin.model.ranking.RankingConditions
import jp.pelvofen.kotlin.model.ranking.RankingModel
import jp.pelvofen.kotlin.model.ranking.RankingTimelineModel
import jp.pelvofen.kotlin.model.ranking.SalonRankingModel

/**
 * Ranking timeline cache.
 *
 */
class RankingTimelineCache private constructor() : ItemCache<String, RankingTimelineModel<*>>() {

    companion object {

        /** Singleton Instance. */
        private var instance: RankingTimelineCache? = null

        /**
         * インスタンス取得.
         *
         * @return [RankingTimelineCache]
         */
        @JvmStatic fun instance(): RankingTimelineCache {
            if (instance == null) instance = RankingTimelineCache()
            return instance!!
        }
    }

    override fun put(item: RankingTimelineModel<*>) = super.put(item.mode.key, item)

    /**
     * ランキングデータ取得.
     *
     * @param mode       ランキングタブ種別パラメーター [RankingModel.Tab]
     * @param conditions ランキング検索パラメーター クラス [RankingConditions]
     * @return [RankingTimelineModel]
     */
    operator fun get(mode: RankingModel.Tab, conditions: RankingConditions): RankingTimelineModel<*>? {
        // On a hit the conditions argument is ignored, so the cached model keeps the conditions it
        // was created with until it is removed.
        var ranking: RankingTimelineModel<*>? = get(mode.key)
        if (ranking == null) {
            // The when covers all three tabs without an else, so the result is never null despite
            // the nullable return type, and a new Tab value needs a branch here.
            ranking = when (mode) {
                RankingModel.Tab.Design -> DesignRankingModel(conditions)
                RankingModel.Tab.Nailist -> NailistRankingModel(conditions)
                RankingModel.Tab.Salon -> SalonRankingModel(conditions)
            }
            put(ranking)
        }
        return ranking
    }
}
