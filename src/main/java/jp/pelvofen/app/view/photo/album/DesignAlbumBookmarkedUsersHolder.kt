/*
 * Renders an album's bookmark summary: a count label and a row of overlapping user icons that
 * opens the full bookmarked-user list when tapped. Each register call pairs a view from the
 * binding with a block that reads the DesignAlbumBookmarked model. Both blocks hide their view
 * when bookmarkCount is 0. The icon row is rebuilt by updateBookmarkedUsers, which creates one
 * DesignAlbumDetailBookmarkedUserHolder per shown user.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.app.fragment.album.DesignAlbumBookmarkedUserListFragment
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowDesignAlbumDetailBookmarkedUsersBinding

class DesignAlbumBookmarkedUsersHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<DesignAlbumBookmarked, RowDesignAlbumDetailBookmarkedUsersBinding, DesignAlbumFragment>(
    RowDesignAlbumDetailBookmarkedUsersBinding.inflate(inflater, viewGroup, false)
) {

    /**
     * Factory that lets list code create this holder from a parent group and an inflater.
     */
    companion object: HolderFactory<DesignAlbumBookmarkedUsersHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumBookmarkedUsersHolder {
            return DesignAlbumBookmarkedUsersHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtBookmarkCount) { view.text = "%d人がお気に入りしています".format(it.bookmarkCount); setVisible(it.bookmarkCount > 0) }
        register(binding.layoutBookmarkedUsers) { model ->
            view.removeAllViews()
            setVisible(model.bookmarkCount > 0)
            updateBookmarkedUsers(model, inflater, this, this@DesignAlbumBookmarkedUsersHolder)
            if (model.bookmarkCount > 0) {
                // The listener is attached only when there is a list to open, and it passes the
                // album id to the list fragment's arguments.
                view.setOnClickListener {
                    parent.replaceFragment(DesignAlbumBookmarkedUserListFragment::class.java,
                            DesignAlbumBookmarkedUserListFragment.arguments(model.albumId))
                }
            }
        }
    }

    private fun updateBookmarkedUsers(bookmarked: DesignAlbumBookmarked,
                                      inflater: LayoutInflater,
                                      binder: ViewBinder<RelativeLayout, DesignAlbumBookmarked>,
                                      holder: DesignAlbumBookmarkedUsersHolder) {
        // Overlap up to 10 icons from the end edge, each one shifted further by 16dp
        bookmarked.list.filterIndexed { index, _ -> index < 10 }.reversed().forEachIndexed {
            // Reversing makes the first user the last child added, so it is drawn on top and gets
            // the widest margin. For example, 3 users become third, second, first with margins 0,
            // 16 and 32dp, and with 10 or more users the first sits 144dp from the end.
            index, record ->
            val bookmarkedUserHolder = DesignAlbumDetailBookmarkedUserHolder(inflater)
            // The icon was inflated without a parent, so it must be added before its params are
            // read: addView gives it RelativeLayout params, which lets the cast below succeed.
            binder.view.addView(bookmarkedUserHolder.itemView)
            val layoutParams = bookmarkedUserHolder.itemView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginEnd = index * holder.px(16)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            bookmarkedUserHolder.notifyItemChanged(record)
        }
    }

}
