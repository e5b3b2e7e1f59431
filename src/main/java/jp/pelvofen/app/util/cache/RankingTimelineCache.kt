/*
 * Keeps one ranking timeline model per ranking tab, created on the first request and reused
 * afterwards.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.ranking.DesignRankingModel
import jp.pelvofen.app.model.ranking.EcRankingModel
import jp.pelvofen.app.model.ranking.NailistRankingModel
import jp.pelvofen.app.model.ranking.RankingConditions
import jp.pelvofen.app.model.ranking.RankingModel
import jp.pelvofen.app.model.ranking.RankingTimelineModel
import jp.pelvofen.app.model.ranking.SalonRankingModel

import kotlin.jvm.JvmStatic

class RankingTimelineCache private constructor() : ItemCache<String, RankingTimelineModel<*>>() {
    companion object {
        private var instance: RankingTimelineCache? = null
        @JvmStatic fun instance() = instance ?: RankingTimelineCache().also { instance = it }
    }

    override fun put(item: RankingTimelineModel<*>) = this.put(item.tab.key, item)

    fun get(mode: RankingModel.Tab, conditions: RankingConditions): RankingTimelineModel<*> {
        // A cached model for the tab is returned as it is, so conditions only take effect when the
        // model is first built. Each tab maps to its own model class, and the new model is stored
        // through put under its own tab key.
        return this[mode.key] ?: when (mode) {
            RankingModel.Tab.Design -> DesignRankingModel(conditions)
            RankingModel.Tab.Nailist -> NailistRankingModel(conditions)
            RankingModel.Tab.Salon -> SalonRankingModel(conditions)
            RankingModel.Tab.Ec -> EcRankingModel(conditions)
        }.also { this.put(it) }
    }
}
