package jp.pelvofen.kotlin.fragment.ranking

import androidx.fragment.app.Fragment

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.ranking.RankingTimelineModel
import jp.pelvofen.kotlin.model.ranking.SalonRanking
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SalonRankingHolder

class SalonRankingFragment : RankingTimelineFragment<SalonRanking, RankingTimelineModel<SalonRanking>, SalonRankingHolder>() {
    override val emptyMessage: String
        get() = "ネイルサロンのランキングが取得できませんでした"

    override fun onBeforeAddExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: SalonRanking) {
        // The header row is added only before the first salon, so it appears once at the top.
        if( position == 0){
            adder.add(RankingSpan(conditions))
        }
    }
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment?>) {
        manager.register(
                RankingSpan::class.java,
                RankingSpanHolder
        )
        val viewType = manager.register(
                SalonRanking::class.java,
                SalonRankingHolder
        )
        // Padding applies to salon rows only, not to the header row.
        divider.includePadding(viewType)
    }


}
