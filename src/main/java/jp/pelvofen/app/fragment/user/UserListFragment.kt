package jp.pelvofen.app.fragment.user

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.databinding.FragmentUserListBinding

abstract class UserListFragment : AbstractUserListFragment<FragmentUserListBinding>() {

    override fun getToolbar(): Toolbar {
        return binding.toolBar
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.mainList
    }

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshMain
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentUserListBinding {
        // Inflated without a parent. The empty state is filled in here, so getEmptyStateArguments
        // runs while the binding is built and must already be able to read the fragment's
        // arguments.
        return FragmentUserListBinding.inflate(inflater, null, false).also {
            val container = it.includeEmptyState
            initEmptyStateView(container, getEmptyStateArguments())
        }
    }

}
