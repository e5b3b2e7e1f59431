/*
 * Shows trend words in a grid: a TrendWords header spanning all columns, then one cell per
 * TrendWordItem. The data comes from TrendWords.instance(), which is paged on first load and again
 * after a refresh clears it. ExpandedTrendWordsModel wraps that data for the adapter and places
 * the header before the first item. Because firstLoadingEnabled is false, loading starts when the
 * page is selected. Before a pause, the header's inner list saves its scroll position for
 * restoring.
 */
package jp.pelvofen.app.fragment.timeline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.photo.TrendWordItem
import jp.pelvofen.app.model.photo.TrendWords
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.getTimelineRestorable
import jp.pelvofen.app.util.offset
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.GridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.photo.TrendWordItemHolder
import jp.pelvofen.app.view.photo.TrendWordsHolder

abstract class AbstractPopularWordsTimelineFragment<V : ViewBinding> : AbstractRefreshListFragment<V>() {

    override val pv = PV("id.popular_words").also { it.disableAutoLogging() }

    override val verticalCol = 2
    override val horizontalCol = 3
    override val dividerSize = 8
    override val dividerColor: Int = R.color.dark
    /**
     * Loading on creation is disabled; onPageSelected starts it through firstLoading.
     */
    override val firstLoadingEnabled = false

    /**
     * The wrapper is created lazily from the same object that model returns.
     */
    private val exModel by lazy { ExpandedTrendWordsModel(model) }
    /**
     * A new Bundle is built on every read.
     */
    override val emptyStateArguments: Bundle
        get() = Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_nail, this)
            putString("empty_state_message", "タイムラインを取得できませんでした")
            putString("empty_state_action", "再読み込み")
        }

    /**
     * The adapter is fetched through a lambda when it is needed, so the divider can be built
     * before an adapter is set.
     */
    override val divider: GridItemDecoration by lazy { SymmetryDividerGenerator(mCols, px(dividerSize)) { recyclerView.safeAdapter() } }

    /**
     * Being a getter, this builds a new layout manager on each read; span sizes come from exModel
     * and holderGenerator, so the header registered with mCols fills a row.
     */
    override val layoutManager: RecyclerView.LayoutManager get() {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            this.setSpanSizeLookup(exModel, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), GridRecyclerAdapterDelegate {
            override val space: Int = px(dividerSize)

            /**
             * Only the delegate's implementation runs here; the AbstractRecyclerAdapter version is
             * not called.
             */
            override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
            }

            override val spanCount: Int = mCols

            /**
             * The cell width is the window width minus mCols+1 gaps, split evenly; with width
             * 1080, space 24 and 2 columns that is (1080-72)/2 = 504, and only TrendWordItemHolder
             * cells are sized.
             */
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? TrendWordItemHolder)?.init((windowWidth - space * (mCols + 1)) / mCols)
            }
        }
    }

    /**
     * This getter calls TrendWords.instance() on each use, so clear, paging and register act on
     * whatever that returns.
     */
    private val model get() = TrendWords.instance()

    private fun reload() {
        model.paging(getResultCallback())
    }

    /**
     * The stored words are cleared before paging again.
     */
    override fun refreshList() {
        model.clear()
        reload()
    }

    /**
     * Each selection of the page runs firstLoading, which pages the model again.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }

    override fun firstLoading() {
        super.firstLoading()
        reload()
    }

    /**
     * At position 0 the TrendWords object itself is added as a header before the first word, so
     * the list reads header, then items; restore state comes from TimelineRestoreEntity, which
     * reads the fragment arguments.
     */
    private inner class ExpandedTrendWordsModel(origin: TrendWords) : ExpandedListModel<Any, TrendWordItem>(origin, handlerToAudible), TimelineRestorable by TimelineRestoreEntity({ arguments }) {
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: TrendWordItem) {
            if (position == 0) adder.add(model)
            adder.add(originItem)
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {

        // Only the item registration is passed to includePadding; the header registered next spans
        // mCols columns.
        divider.includePadding(manager.register(TrendWordItem::class.java, TrendWordItemHolder))
        manager.register(TrendWords::class.java, TrendWordsHolder, mCols)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        register(model)
    }

    override fun onBeforePause() {
        super.onBeforePause()

        // Only layout position 0, where the header sits, is checked; if it is not laid out or is
        // not a TrendWordsHolder, nothing is saved.
        val holder = recyclerView.findViewHolderForLayoutPosition(0)
        if (holder !is AbstractRecyclerItemHolder<*, *>) return
        val trendWordsHolder = holder.holder as? TrendWordsHolder ?: return

        val layoutManager = trendWordsHolder.binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            // This stores the inner list's first visible position and offset, but only if that
            // list has a restorable and a LinearLayoutManager.
            trendWordsHolder.binding.recyclerView.getTimelineRestorable()?.putRestoreState(it.findFirstVisibleItemPosition(), trendWordsHolder.binding.recyclerView.offset())
        }
    }
}
