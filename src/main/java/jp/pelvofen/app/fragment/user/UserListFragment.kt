/*
 * Binds the base user list to the FragmentUserListBinding layout. The toolbar, list and
 * swipe-refresh views are looked up on the binding each time they are read, and the empty-state
 * include is set up as soon as the binding is inflated.
 */
package jp.pelvofen.app.fragment.user

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.databinding.FragmentUserListBinding

abstract class UserListFragment : AbstractUserListFragment<FragmentUserListBinding>() {

    override val toolbar: Toolbar get() {
        return binding.toolBar
    }

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    override val refreshLayout: SwipeRefreshLayout get() {
        return binding.swipeRefreshMain
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentUserListBinding {
        return FragmentUserListBinding.inflate(inflater, null, false).also {
            val container = it.includeEmptyState
            // emptyStateArguments is read here, during inflation, so subclass overrides must
            // already work at this point.
            initEmptyStateView(container, emptyStateArguments)
        }
    }

}
