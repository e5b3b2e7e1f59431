/*
 * Shows the albums that ownerId has bookmarked, reusing DesignAlbumListFragment and supplying only
 * its layout, divider colour, data model and empty-state bundle.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.album.BookmarkedDesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbums
import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary

class DesignAlbumBookmarkedFragment : DesignAlbumListFragment() {

    override val layoutResourceId: Int
        get() = R.layout.fragment_my_design_album

    override val dividerColor: Int
        get() = R.color.light

    override val model: DesignAlbums by lazy {
        // Looks up a shared model in DesignAlbumsDictionary under the bookmark id for ownerId; on
        // a miss it creates one and registers it, so later lookups with the same ownerId get that
        // same instance.
        DesignAlbumsDictionary.instance().get(BookmarkedDesignAlbums.id(ownerId)) ?:
                BookmarkedDesignAlbums(ownerId).apply {
                    DesignAlbumsDictionary.instance().put(this)
                }
    }

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.ic_inactive_menu_icon_nail_album)
            putString("empty_state_message", "お気に入りしているアルバムがありません")
        }
    }
}
