/*
 * Shows a salon ranking list on the inherited timeline layout, registering the holder for salon
 * rows and supplying the empty-state text.
 */
package jp.pelvofen.app.fragment.ranking

import androidx.fragment.app.Fragment

import jp.pelvofen.app.model.ranking.RankingTimelineModel
import jp.pelvofen.app.model.ranking.SalonRanking
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.ranking.SalonRankingHolder

class SalonRankingFragment : RankingTimelineFragment<SalonRanking, RankingTimelineModel<SalonRanking>>() {
    override val emptyMessage: String
        get() = "ネイルサロンのランキングが取得できませんでした"

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The view type that register returns is the key the divider uses to pick which rows get
        // padding.
        val viewType = manager.register(
                SalonRanking::class.java,
                SalonRankingHolder
        )
        // Padding applies to salon rows only.
        divider.includePadding(viewType)
    }


}
