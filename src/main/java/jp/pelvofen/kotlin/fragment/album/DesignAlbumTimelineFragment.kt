/*
 * Shows design albums from a paging model T as a grid with two columns and dark dividers.
 * refreshList clears the model and requests a page again, while firstLoading reuses items the
 * model already holds by only notifying its observers. The adapter built here asks for more pages
 * through onPaging, sizes each card from the window width, and after each update scrolls back to
 * an album id saved in onBeforePause, using a pixel offset kept in the fragment arguments.
 * Observers added in onAfterCreateView are all removed again in onBeforeDestroyView.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate

/**
 * デザイン表示リスト
 */
abstract class DesignAlbumTimelineFragment<T: DesignAlbums>: AbstractRefreshListFragment() {

    abstract val model: T

    private val verticalCol = 2

    override fun getVerticalCol(): Int = verticalCol

    private val horizontalCol = 2

    override fun getHorizontalCol(): Int = horizontalCol

    private val dividerSize = 8

    override fun getDividerSize(): Int = dividerSize

    override fun getDividerColor(): Int = R.color.dark

    protected val threshold = 8

    /**
     * Built on first use, so it captures whatever adapter, column count and pixel divider size
     * exist at that moment and keeps them afterwards.
     */
    private val divider by lazy { SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(getDividerSize())) }

    override fun getDivider(): GridItemDecoration? = divider

    /**
     * ページング処理を内部的に実行
     */
    internal fun onPaging() {
        // Results come back through the inherited resultCallback.
        model.paging(resultCallback)
    }

    override fun refreshList() {
        model.clear()
        onPaging()
    }

    /**
     * A model that already holds items is redrawn without fetching anything; only an empty model
     * shows the base loading state and fetches its first page.
     */
    override fun firstLoading() {
        if (model.isNotEmpty()) {
            model.notifyUpdate()
        } else {
            super.firstLoading()
            onPaging()
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
        setSpanSizeLookup(model, holderGenerator)
    }

    override fun createAdapter(): AbstractRecyclerAdapter = object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {
        override var adapterPagingEnabled: Boolean = false
        override val threshold: Int
            get() = this@DesignAlbumTimelineFragment.threshold

        override val modelPagingEnabled: Boolean
            get() = model.pagingEnabled

        override fun onPagingAdapter() {
            onPaging()
        }

        override val space: Int = px(getDividerSize())

        override val spanCount: Int
            get() = mCols

        // Card width is an equal share of the window after the outer and inner gaps, e.g. window
        // 1080, space 24, two columns: (1080 - 24 * 3) / 2 = 504; holders of other types are
        // skipped by the safe cast.
        override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder, holderHeight: Int) {
            (holder.holder as? DesignAlbumTimelineHolder)?.init((windowWidth - space * (mCols + 1)) / mCols)
        }

        override fun notifyAdapterUpdate() {
            super<PagingGridRecyclerAdapterDelegate>.notifyAdapterUpdate()
            // Picks the first album whose id matches the saved restore id; there is no match when
            // the model is empty or no id was saved.
            val restorePosition = model.takeIf { it.isNotEmpty() }?.firstOrNull {
                var restore = false
                model.restorePositionFromId?.let { id ->
                    if (it.id == id) {
                        restore = true
                    }
                }
                return@firstOrNull restore
            }
            // Scrolling is posted so that it runs after the adapter update has been handled;
            // getInt returns 0 when no offset was stored.
            restorePosition?.let { album ->
                this@DesignAlbumTimelineFragment.post {
                    (recyclerView.layoutManager as AnimationDisabledGridLayoutManager).scrollToPositionWithOffset(model.indexOf(album), safeArguments.getInt("restore_offset"))
                }
            }
            // Clearing the saved id keeps later updates from scrolling to the same album again.
            model.resetRestorePosition()
        }
    }


    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(manager.register(DesignAlbum::class.java, binderFactory = DesignAlbumTimelineHolder))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        model.registerObserver(this)

        // A second observer clears the divider's cached data on each model notification.
        model.registerObserver(AbstractObserver(this) {
            divider.clearCache()
        })
    }

    /**
     * Saves the id of the album one index past the first visible position, e.g. first visible 4
     * saves the album at index 5; with nothing visible the index is -1, getOrNull returns null and
     * no id is saved.
     */
    override fun onBeforePause() {
        super.onBeforePause()
        ((recyclerView.layoutManager as AnimationDisabledGridLayoutManager).findFirstVisibleItemPosition().takeIf {
            it >= 0
        }?.let {
            it + 1
        } ?: -1).let {
            model.getOrNull(it)
        }?.let {
            model.putRestorePosition(it.id)
        }
        // Offset of the first child's top below the list padding, negative when it is partly
        // scrolled off, or 0 when there is no child.
        safeArguments.putInt("restore_offset",  recyclerView.getChildAt(0)?.let {
            it.top - recyclerView.paddingTop
        } ?: 0)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Removes this fragment and the divider observer together, so that a model which outlives
        // the view stops calling back into it.
        model.unregisterAllObserver()
    }
}
