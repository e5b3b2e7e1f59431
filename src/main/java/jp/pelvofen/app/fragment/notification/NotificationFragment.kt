package jp.pelvofen.app.fragment.notification

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.databinding.FragmentNotificationBinding

class NotificationFragment : AbstractNotificationFragment<FragmentNotificationBinding>() {

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentNotificationBinding {
        // The root is not attached here; the empty state view is set up right after inflation from
        // emptyStateArguments.
        return FragmentNotificationBinding.inflate(inflater, null, false)
            .apply {
                initEmptyStateView(includeEmptyState, emptyStateArguments)
            }
    }

    override val refreshLayout: SwipeRefreshLayout get() {
        return binding.swipeRefreshMain
    }

}
