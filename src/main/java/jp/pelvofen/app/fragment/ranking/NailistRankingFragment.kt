/*
 * Nailist ranking list that reuses RankingTimelineFragment's layout and loading, and only sets the
 * empty message and the holder for NailistRanking rows.
 */
package jp.pelvofen.app.fragment.ranking

import androidx.fragment.app.Fragment

import jp.pelvofen.app.model.ranking.NailistRanking
import jp.pelvofen.app.model.ranking.RankingTimelineModel
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.ranking.NailistRankingHolder

class NailistRankingFragment : RankingTimelineFragment<NailistRanking, RankingTimelineModel<NailistRanking>>() {
    override val emptyMessage: String
        get() = "ネイリストのランキングが取得できませんでした"

    /**
     * NailistRanking rows use NailistRankingHolder, and the registration is handed to
     * divider.includePadding for divider spacing.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
            manager.register(
                NailistRanking::class.java,
                NailistRankingHolder
            )
        )
    }
}
