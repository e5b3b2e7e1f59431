/*
 * Shows the user's bookmarked design albums using the base album list, backed by
 * BookmarkedDesignAlbums. It supplies its own layout, list and refresh views, and an empty state
 * that has a message but no action text.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.model.album.timeline.BookmarkedDesignAlbums
import jp.pelvofen.databinding.FragmentBookmarkdDesignAlbumBinding

class DesignAlbumBookmarkedFragment: AbstractDesignAlbumListFragment<FragmentBookmarkdDesignAlbumBinding>() {

    override val dividerColor = R.color.light

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    /**
     * The empty-state view is set up while the binding is inflated, using this class's arguments.
     */
    override fun generateViewBinding(inflater: LayoutInflater) = FragmentBookmarkdDesignAlbumBinding.inflate(inflater, null, false).also { binding ->
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
    }

    /**
     * Unlike the base version, this sets no action string.
     */
    override val emptyStateArguments: Bundle get() {
        return Bundle().apply {
            putDefaultEmptyIconProperty(R.drawable.ic_inactive_menu_icon_nail_album, this)
            putString("empty_state_message", "お気に入りしているアルバムがありません")
        }
    }

    companion object {

        /**
         * Builds the fragment's arguments from the BookmarkedDesignAlbums bundle.
         */
        fun arguments() = AbstractDesignAlbumListFragment.arguments(BookmarkedDesignAlbums.bundle())
    }
}
