/*
 * Connects the album-list layout's toolbar, recycler view and refresh layout to
 * AbstractDesignAlbumListFragment. It inflates the binding with no parent and sets up its
 * empty-state view before returning it. The class is open, so subclasses can reuse this layout.
 */
package jp.pelvofen.app.fragment.album

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.databinding.FragmentDesignAlbumListBinding

open class DesignAlbumListFragment :
    AbstractDesignAlbumListFragment<FragmentDesignAlbumListBinding>() {


    override val toolbar: Toolbar
        get() = binding.toolBar

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain


    override fun generateViewBinding(inflater: LayoutInflater): FragmentDesignAlbumListBinding {
        val binding = FragmentDesignAlbumListBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }
}
