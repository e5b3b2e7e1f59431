/*
 * Base for design timelines built on the ListRefresh2 layout. It gives the parent that layout's
 * main list and swipe refresh view, and sets up the included empty state when the binding is
 * inflated.
 */
package jp.pelvofen.app.fragment.timeline

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.databinding.ListRefresh2Binding

abstract class DesignTimelineFragment: AbstractDesignTimelineFragment<ListRefresh2Binding>() {


    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain


    override fun generateViewBinding(inflater: LayoutInflater) =
            ListRefresh2Binding.inflate(inflater,null, false)!!.apply {

                initEmptyStateView(includeEmptyState, emptyStateArguments)
            }
}
