/*
 * Shows the design ranking as a grid of DesignRankingHolder cells, 2 columns upright (verticalCol)
 * or 3 (horizontalCol), using the list, refresh layout and conditions row from
 * FragmentRankingDesignBinding. The layout manager and adapter share expandedModel and
 * holderGenerator, so span sizes and view types come from the same registrations. The adapter
 * gives each ranking cell a width computed from the window width and divider gaps. When an
 * album-update screen returns RESULT_OK with data, a snackbar is shown through a NewDesignAlbum
 * owned by this fragment.
 */
package jp.pelvofen.app.fragment.ranking

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.model.ranking.DesignRanking
import jp.pelvofen.app.model.ranking.DesignRankingModel
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.photo.DesignRankingHolder
import jp.pelvofen.app.view.photo.NewDesignAlbum
import jp.pelvofen.app.view.photo.NewDesignAlbumDelegate
import jp.pelvofen.databinding.FragmentRankingDesignBinding
import jp.pelvofen.databinding.RowRankingConditionsBinding

import kotlin.math.ceil

class DesignRankingFragment : AbstractRankingFragment<DesignRanking, DesignRankingModel, FragmentRankingDesignBinding>() , NewDesignAlbumDelegate{

    override fun generateViewBinding(inflater: LayoutInflater): FragmentRankingDesignBinding {
        // Inflates with no parent and attachToRoot false, then sets up the empty-state view at
        // once so it is ready before any data arrives.
        return FragmentRankingDesignBinding.inflate(inflater, null, false).also { binding ->
            initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        }
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override val includeRowRankingConditions: RowRankingConditionsBinding
        get() = binding.includeRowRankingConditions

    override val emptyMessage: String
        get() = "ネイルデザインのランキングが取得できませんでした"

    /**
     * A getter, so each read builds a new grid manager; the span lookup uses the same model and
     * holder generator as the adapter.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(expandedModel, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Copies both properties into locals so the anonymous adapter keeps the instances that
        // existed when it was created.
        val holderGenerator = holderGenerator
        val expandedModel = expandedModel
        return object : AbstractRecyclerAdapter(holderGenerator, expandedModel), GridRecyclerAdapterDelegate {
            /**
             * Converted once when the adapter is built and reused for every cell-width
             * calculation.
             */
            override val space: Int = px(dividerSize)
            override val spanCount: Int = mCols

            /**
             * super<GridRecyclerAdapterDelegate> picks the delegate's implementation over
             * AbstractRecyclerAdapter's.
             */
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                // The safe cast means only DesignRankingHolder cells get a width; other holders
                // pass through untouched.
                val h = holder.holder as? DesignRankingHolder
                // Cell width: window width minus the gaps around each column, split evenly
                h?.init(ceil((windowWidth - space * (mCols + 1)) / mCols.toFloat()).toInt())
            }

        }
    }

    /**
     * The registration result goes to divider.includePadding, so ranking cells are spaced by the
     * grid divider.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
            manager.register(
                DesignRanking::class.java,
                DesignRankingHolder
            )
        )
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // super runs first in every case; with null data nothing more happens.
        data ?: return
        when (requestCode) {
            Const.REQUEST_DESIGN_ALBUM_UPDATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only REQUEST_DESIGN_ALBUM_UPDATE with RESULT_OK shows the snackbar; the cast
                    // throws if the host activity is not an AbstractActivity.
                    showSnackbarForNewDesignAlbum(
                        data,
                        refreshLayout,
                        safeActivity as AbstractActivity<*>
                    )
                }
            }
        }
    }

    override val verticalCol: Int = 2

    override val horizontalCol: Int = 3

    /**
     * One NewDesignAlbum per fragment instance; showSnackbarForNewDesignAlbum just forwards all
     * four arguments to it.
     */
    private val newDesignAlbum = NewDesignAlbum()

    override fun showSnackbarForNewDesignAlbum(
        intent: Intent,
        targetView: View,
        activity: AbstractActivity<*>,
        anchorViewId: Int?,
    ) {
        newDesignAlbum.showSnackbarForNewDesignAlbum(intent, targetView, activity, anchorViewId)
    }
}
