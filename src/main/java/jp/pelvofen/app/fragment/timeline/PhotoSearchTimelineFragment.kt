/*
 * Binds the photo search timeline to the shared list-with-refresh layout and hands its list and
 * swipe-refresh views to the parent class.
 */
package jp.pelvofen.app.fragment.timeline

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.databinding.ListRefresh2Binding

abstract class PhotoSearchTimelineFragment : AbstractPhotoSearchTimelineFragment<ListRefresh2Binding>() {

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    override fun generateViewBinding(inflater: LayoutInflater): ListRefresh2Binding {
        // The included empty-state view is set up with emptyStateArguments as soon as the binding
        // is inflated.
        return ListRefresh2Binding.inflate(inflater, null, false).also {
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }
    }
}
