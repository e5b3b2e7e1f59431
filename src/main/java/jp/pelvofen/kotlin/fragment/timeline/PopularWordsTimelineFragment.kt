/*
 * Shows trend words in a pull-to-refresh grid, with the whole TrendWords model as a header row
 * ahead of one cell per word item. The shared TrendWords singleton feeds an expanded list model
 * that inserts that header before the first item. The adapter, the grid layout manager and the
 * divider are all built over that expanded model with mCols columns. Since automatic first loading
 * is off, data loads only when the page is selected or refreshed. On pause the grid scroll
 * position and the sudden-rise list position are saved in the model, and each adapter update
 * scrolls the grid back to the saved grid position.
 */
package jp.pelvofen.kotlin.fragment.timeline

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.photo.TrendWordItem
import jp.pelvofen.kotlin.model.photo.TrendWords
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.binder.photo.TrendWordItemHolder
import jp.pelvofen.kotlin.view.adapter.binder.photo.TrendWordsHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate

open class PopularWordsTimelineFragment : AbstractRefreshListFragment() {
    val model: TrendWords
        get() = TrendWords.instance()

    /**
     * Lazy, so one expanded model wraps the singleton for the fragment's lifetime and is shared by
     * the adapter and the span lookup.
     */
    private val exModel by lazy { ExpandedTrendWordsModel(model) }

    /**
     * Inner class, so addExpandedItems can reach the fragment's model property.
     */
    private inner class ExpandedTrendWordsModel(origin: TrendWords)
        : ExpandedListModel<Any, TrendWordItem>(
            origin,
            handlerToAudible
    ) {
        /**
         * Runs once per origin item, so five words give six rows: the TrendWords header at index
         * 0, then the five word items.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: TrendWordItem) {
            // 先頭にトレンドワード一覧
            if (position == 0) {
                adder.add(model)
            }
            // 検索人気ワード
            adder.add(originItem)
        }
    }

    override val layoutResourceId: Int
        get() = R.layout.list_refresh2

    override val pv: PV? = PV("id.popular_words").apply { disableAutoLogging() }

    override val firstLoadingEnabled: Boolean
        get() = false

    override val verticalCol: Int
        get() = 2

    override val horizontalCol: Int
        get() = 3

    override val dividerSize: Int
        get() = 8

    override val dividerColor: Int
        get() = R.color.dark

    /**
     * Lazy because it reads recyclerView.adapter, and the cast throws while the adapter is still
     * null, so the first read must come after the adapter is set.
     */
    override val divider: GridItemDecoration by lazy {
        val adapter = recyclerView.adapter as AbstractRecyclerAdapter
        SymmetryDividerGenerator(
                adapter,
                mCols,
                px(dividerSize)
        )
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() {
            val manager = AnimationDisabledGridLayoutManager(safeContext, mCols)
            // The span lookup reads the spans registered per holder type, so the TrendWords row
            // takes mCols spans while each word takes one.
            manager.setSpanSizeLookup(exModel, holderGenerator as RecyclerItemHolderGenerator<Any?>?)
            return manager
        }

    override fun createAdapter(): AbstractRecyclerAdapter =
            object : AbstractRecyclerAdapter(holderGenerator, exModel), GridRecyclerAdapterDelegate {
                override val space: Int = px(dividerSize)

                override val spanCount: Int = mCols

                override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                    super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
                }

                // The cell width leaves a gap on both outer edges and between cells; with
                // windowWidth 1080, space 16 and 2 columns, (1080 - 48) / 2 = 516, and integer
                // division drops any remainder.
                override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                    (holder.holder as? TrendWordItemHolder)?.init(
                            (windowWidth - (space * (mCols + 1))) / mCols
                    )
                }

                // The scroll is posted so that it runs after the update has been laid out, and it
                // uses the position that onBeforePause saved.
                override fun notifyAdapterUpdate() {
                    super<GridRecyclerAdapterDelegate>.notifyAdapterUpdate()
                    post {
                        (recyclerView.layoutManager as AnimationDisabledGridLayoutManager)
                                .scrollToPositionWithOffset(model.wordItemRestorePosition.position, model.wordItemRestorePosition.offset)
                    }
                }
            }


    private fun reload() {
        model.reload(resultCallback)
    }

    /**
     * The model is cleared before reload so that old words are not shown next to the new result.
     */
    override fun refreshList() {
        model.clear()
        reload()
    }

    /**
     * Every page selection goes through firstLoading, and so reloads the model.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }

    override fun firstLoading() {
        super.firstLoading()
        reload()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Only word cells get divider padding; the TrendWords header spans every column.
        divider.includePadding(manager.register(TrendWordItem::class.java, TrendWordItemHolder))
        manager.register(TrendWords::class.java, TrendWordsHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // This pairs with unregisterObserver in onBeforeDestroyView, so the model only notifies
        // while the view exists.
        model.registerObserver(this)
    }

    override fun onBeforePause() {
        super.onBeforePause()
        val wordItemRestorePosition = model.wordItemRestorePosition
        // -1 is stored when no item is visible, and the offset falls back to 0 when there is no
        // child view.
        wordItemRestorePosition.position = (recyclerView.layoutManager as AnimationDisabledGridLayoutManager).findFirstVisibleItemPosition().takeIf { it >= 0 } ?: -1
        wordItemRestorePosition.offset = recyclerView.getChildAt(0)?.run { top - recyclerView.paddingTop } ?: 0

        // 急上昇ワード一覧のスクロール位置を保存
        val suddenRiseRestorePosition = model.suddenRiseRestorePosition
        // The sudden-rise position is saved only while the header at position 0 is bound;
        // otherwise the earlier value stays.
        val lastEnabledVH = recyclerView.findViewHolderForLayoutPosition(0) as? AbstractRecyclerItemHolder<*, *>
                ?: return
        val holder = lastEnabledVH.holder as? TrendWordsHolder ?: return
        suddenRiseRestorePosition.position = (holder.recyclerViewBinder.view as RecyclerView).layoutManager
                .let { it as AnimationDisabledLinearLayoutManager }
                .findLastVisibleItemPosition()
                .takeIf { it >= 0 } ?: -1
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterObserver(this)
    }
}
