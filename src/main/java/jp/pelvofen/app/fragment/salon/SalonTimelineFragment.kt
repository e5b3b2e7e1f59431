/*
 * Gives the salon timeline base class the simple refresh list layout. The binding is inflated
 * without a parent and sets up its empty-state view at once. The toolbar, list and refresh getters
 * all read that binding.
 */
package jp.pelvofen.app.fragment.salon

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.databinding.FragmentSimpleRefreshListBinding

abstract class SalonTimelineFragment : AbstractSalonTimelineFragment<FragmentSimpleRefreshListBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSimpleRefreshListBinding {
        return FragmentSimpleRefreshListBinding.inflate(inflater, null, false)
            .apply {
                // This runs before the binding is returned, so the empty state is ready before any
                // getter uses it.
                initEmptyStateView(includeEmptyState, emptyStateArguments)
            }
    }

    override val toolbar: Toolbar get() = binding.toolBar

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

}
