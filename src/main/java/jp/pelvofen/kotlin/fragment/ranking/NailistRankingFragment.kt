/*
 * Shows the nailist ranking as a list, and inserts a RankingSpan row built from the current
 * conditions ahead of the first entry. Holders are registered for both the span type and the
 * nailist rows, and only the nailist registration goes to divider.includePadding.
 */
package jp.pelvofen.kotlin.fragment.ranking

import androidx.fragment.app.Fragment

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.ranking.NailistRanking
import jp.pelvofen.kotlin.model.ranking.RankingTimelineModel
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.NailistRankingHolder

class NailistRankingFragment :
    RankingTimelineFragment<NailistRanking, RankingTimelineModel<NailistRanking>, NailistRankingHolder>() {

    override val emptyMessage: String = "ネイリストのランキングが取得できませんでした"

    override fun onBeforeAddExpandedItems(
        adder: ExpandedItemAdder<Any>,
        position: Int,
        originItem: NailistRanking
    ) {
        // Adds the span only alongside position 0, so a list of 3 rankings expands to one span
        // plus 3 rows.
        if (position == 0) {
            adder.add(RankingSpan(conditions))
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Needed because this fragment adds RankingSpan items to the list itself.
        manager.register(
            RankingSpan::class.java,
            RankingSpanHolder.Companion
        )
        divider.includePadding(
            manager.register(
                NailistRanking::class.java,
                NailistRankingHolder.Companion
            )
        )
    }
}
