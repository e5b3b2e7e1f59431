/*
 * Shows featured designs in a one-column list with pull to refresh, backed by the FeaturedDesigns
 * model. The first load pages only when the model is empty; otherwise it asks the model to publish
 * the data it already holds. A refresh clears the model and pages again, and the adapter calls
 * paging itself as the list scrolls. Navigating up resets the model's restore state.
 */
package jp.pelvofen.app.fragment.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.photo.FeaturedDesignItem
import jp.pelvofen.app.model.photo.FeaturedDesigns
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentSimpleRefreshListBinding

class FeaturedDesignListFragment : AbstractRefreshListFragment<FragmentSimpleRefreshListBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSimpleRefreshListBinding {

        return FragmentSimpleRefreshListBinding.inflate(inflater).apply {
            //解説：データ無しレイアウトの初期化
            initEmptyStateView(includeEmptyState, emptyStateArguments)
        }
    }
    /**
     * The model is obtained lazily, on first use.
     */
    private val model  by lazy { FeaturedDesigns.instance() }

    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    /**
     * One column is used in both orientations, with no divider.
     */
    override val horizontalCol: Int = 1

    override val verticalCol: Int = 1

    override val dividerSize: Int = 0

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        refreshLayout.setBackgroundColor(ViewUtil.getColor(R.color.windowBackground))

        setTitle("FEATURED DESIGN")
    }

    override val layoutManager: RecyclerView.LayoutManager get() {
        // The grid uses mCols columns, and span sizes come from the model and the holder
        // generator.
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply { setSpanSizeLookup(model, holderGenerator) }
    }

    private fun paging() {
        model.paging(getResultCallback())
    }

    override fun firstLoading() {
        // super.firstLoading and paging run only when the model has no items.
        if (model.isEmpty()) {
            super.firstLoading()
            paging()
        } else
            model.notifyUpdate()
    }

    override fun refreshList() {
        // Clearing first makes paging start over on an empty model instead of appending.
        model.clear()
        paging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            /**
             * This is the item threshold given to the paging delegate.
             */
            override val threshold: Int
                get() = 3
            override fun onPagingAdapter() {
                paging()
            }
            override val modelPagingEnabled: Boolean
                get() = this@FeaturedDesignListFragment.model.pagingEnabled

            /**
             * Adapter-side paging starts disabled.
             */
            override var adapterPagingEnabled: Boolean = false
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // The holder's companion object acts as the factory for this item type.
        manager.register(FeaturedDesignItem::class.java, FeaturedDesignHolder)
    }

    override fun homeUp(): Boolean {
        // The restore state is reset before the base class handles navigation up.
        model.resetRestoreState()
        return super.homeUp()
    }
}
