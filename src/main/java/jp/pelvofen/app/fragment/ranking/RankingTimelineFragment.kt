package jp.pelvofen.app.fragment.ranking

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.ranking.RankingTimelineModel
import jp.pelvofen.databinding.FragmentRankingBinding
import jp.pelvofen.databinding.RowRankingConditionsBinding

/**
 * Ranking list on the plain fragment_ranking layout. Mode, conditions, model, loading and the empty
 * state come from AbstractRankingFragment; this class only binds the layout.
 */
abstract class RankingTimelineFragment<ItemModel : Record, Model : RankingTimelineModel<ItemModel>> : AbstractRankingFragment<ItemModel, Model, FragmentRankingBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentRankingBinding {
        // The empty-state view is set up once per binding, before any load result arrives.
        return FragmentRankingBinding.inflate(inflater, null, false).also { binding ->
            initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        }
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override val includeRowRankingConditions: RowRankingConditionsBinding
        get() = binding.includeRowRankingConditions
}
