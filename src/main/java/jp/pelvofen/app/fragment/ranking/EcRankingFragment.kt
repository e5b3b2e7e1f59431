/*
 * Shows daily EC item rankings in a two-column grid with 1-unit gray dividers, and puts a
 * trend-items block and a dated header above the first ranked item. The trend list sits in a
 * companion object, so every instance of this fragment shares one TrendEcItems. Each fragment
 * wraps it in its own reload-once loader. The loader's category follows conditions.ecCategoryId,
 * both when the view is created and on each refresh. The loader is hooked to the list model in
 * onAfterCreateView and unhooked in onBeforeDestroyView, so those two calls must stay paired.
 * While rows are being expanded, the loader's reloadState decides whether the block shows a
 * spinner, the trend items, or a retry row.
 */
package jp.pelvofen.app.fragment.ranking

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.ranking.EcRankingItem
import jp.pelvofen.app.model.ranking.RankingTimelineModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.ranking.EcRankingHolder
import jp.pelvofen.app.view.ranking.HeaderHolder
import jp.pelvofen.app.view.ranking.HeaderItem
import jp.pelvofen.app.view.ranking.TrendEcHolder
import jp.pelvofen.app.view.ranking.TrendEcItems

import kotlin.math.ceil

class EcRankingFragment : RankingTimelineFragment<EcRankingItem, RankingTimelineModel<EcRankingItem>>() {

    companion object {
        /**
         * Shared across all fragment instances in the process, so a categoryId set by one fragment
         * is seen by the others.
         */
        private val trend = TrendEcItems()
    }

    /**
     * Tracks load state (Still, Reloading, Success, Failure) for the shared trend model.
     */
    private val trendLoader =
        ReloadOnlyOnceForListModel(trend)

    override val emptyMessage: String
        get() = "アイテムのランキングが取得できませんでした"

    override val verticalCol: Int = 2

    override val horizontalCol: Int = 2

    override val dividerSize: Int = 1

    override val dividerColor: Int
        get() = R.color.surface_light_gray

    /**
     * Lazy because it needs mCols; the adapter is passed as a lambda so the decoration reads the
     * list's current adapter each time.
     */
    override val divider: GridItemDecoration by lazy {
        GridItemDecoration(mCols, px(dividerSize)) { recyclerView.safeAdapter() }
    }

    /**
     * The loader is reset and given the current category before super rebuilds the list, so
     * position 0 sees a fresh state instead of the old result.
     */
    override fun refreshList() {
        trendLoader.reset()
        trendLoader.model.categoryId = conditions.ecCategoryId
        super.refreshList()
    }

    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(expandedModel, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        val holderGenerator = holderGenerator
        val expandedModel = expandedModel
        return object :
            AbstractRecyclerAdapter(holderGenerator, expandedModel), GridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)

            override val spanCount: Int = mCols

            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override fun onCreateGridViewHolder(
                holder: AbstractRecyclerItemHolder<Any, *>,
                holderHeight: Int
            ) {
                // Example: window 1080px, space px(1) = 3 at density 3, two columns gives
                // ceil((1080 - 9) / 2f) = ceil(535.5) = 536.
                val h = holder.holder as? EcRankingHolder
                // Cell width: window width minus the gaps around each column, split evenly
                h?.init(
                    ceil(
                        (windowWidth - space * (mCols + 1))
                            .toFloat() / mCols
                    ).toInt()
                )
            }
        }
    }

    /**
     * Runs while each ranking item is expanded into rows; only position 0 adds extras, so the
     * trend block and header appear once, above the first ranked item.
     */
    override fun onBeforeAddExpandedItems(
        adder: ExpandedItemAdder<Any>,
        position: Int,
        originItem: EcRankingItem,
    ) {
        if (position == 0) {
            when (trendLoader.reloadState) {
                // Not loaded yet or still loading: a progress row tied to the loader.
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(ProgressItem(trendLoader))
                }

                ReloadState.Success -> {
                    // A successful but empty result adds no trend rows; the header below is still
                    // added.
                    if (trendLoader.model.isNotEmpty()) {
                        adder.add(
                            MessageItem("急上昇アイテム") {
                                setBackgroundColor(ViewUtil.getColor(R.color.surface_white))
                                setTypeface(Typeface.DEFAULT_BOLD)
                            }
                        )
                        adder.add(trendLoader.model)
                        // A white 16 spacer, then a gray 16 spacer, split the trend block from the
                        // ranking rows.
                        adder.add(Divider(16, R.color.surface_white))
                        adder.add(Divider(16, R.color.surface_light_gray))
                    }
                }

                ReloadState.Failure -> {
                    // The retry row holds the loader so it can reload the trend items.
                    adder.add(RetryUI(loader = trendLoader))
                }
            }
            // Added in every state; the date comes from the shared trend model, whatever it
            // currently holds.
            adder.add(
                HeaderItem(
                    "デイリーランキング",
                    "集計日:${trend.date}"
                )
            )
        }
    }

    /**
     * Every helper row is registered with span mCols so it fills a whole row; only EcRankingItem
     * takes one column and gets divider padding.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.run {
            register(HeaderItem::class.java, HeaderHolder, mCols)
            register(MessageItem::class.java, MessageHolder, mCols)
            register(Divider::class.java, DividerHolder, mCols)
            register(TrendEcItems::class.java, TrendEcHolder, mCols)
            register(ProgressItem::class.java, ProgressItemHolder, mCols)
            register(RetryUI::class.java, RetryUIHolder, mCols)
            divider.includePadding(
                register(EcRankingItem::class.java, EcRankingHolder)
            )
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        refreshLayout.setBackgroundColor(
            ViewUtil.getColor(R.color.surface_light_gray)
        )
        // Sets the category before observing, so the first load uses the current conditions;
        // loader state changes are then sent to the list model.
        trendLoader.model.categoryId = conditions.ecCategoryId
        trendLoader.registerObserver(model)
        register(trendLoader.model)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Undoes both registrations from onAfterCreateView, so the shared trend model does not
        // keep references into a destroyed view.
        trendLoader.unregisterObserver(model)
        unregister(trendLoader.model)
    }
}
