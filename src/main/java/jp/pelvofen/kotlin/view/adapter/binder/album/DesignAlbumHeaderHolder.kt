/*
 * Binds a DesignAlbum to the album detail header: title, description, publication state, bookmark
 * icon and toggle, bookmarked-user avatars, bookmark count and view count. Each view gets its
 * update logic through put inside init. The bookmark and avatar binders are also kept as local
 * values, so the toggle callback can refresh just those two views and then tell the parent
 * fragment through updateBookmark. Bookmarked users are fetched only when the album holds none
 * yet.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.album.ToggleDesignAlbumResult
import jp.pelvofen.kotlin.fragment.album.DesignAlbumBookmarkedUserListFragment
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.profile.DesignAlbumBookmarkUsers
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AlbumPublicationStateView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.ViewBinder

class DesignAlbumHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DesignAlbum, DesignAlbumFragment>(
        inflater.inflate(R.layout.row_design_album_detail, viewGroup, false)
) {

    /**
     * The companion serves as this holder's HolderFactory and builds a new holder on each generate
     * call.
     */
    companion object : HolderFactory<DesignAlbumHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumHeaderHolder {
            return DesignAlbumHeaderHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_title) { album ->
            view.text = album.title
        }
        put<TextView>(R.id.txt_description) { album ->
            view.text = album.description
            // The description view is hidden when the album has an empty description.
            setVisible(album.description.isNotEmpty())
        }
        put<AlbumPublicationStateView>(R.id.txt_public) { album ->
            view.update(album.isPublic)
        }

        // Used by both the bookmark binder and the toggle callback, so the icon and tint follow
        // the same rule: active icon tinted yellow when bookmarked, inactive icon in secondary_600
        // otherwise. SRC_IN tints only the drawable's opaque pixels.
        fun applyBookmark(view: ImageView, bookmarked: Boolean) {
            view.setImageDrawable(ViewUtil.getDrawable(
                    if (bookmarked) R.drawable.icon_salon_bookmark_active else R.drawable.icon_salon_bookmark_inactive))
            view.setColorFilter(ViewUtil.getColor(
                    if (bookmarked) R.color.yellow else R.color.secondary_600), PorterDuff.Mode.SRC_IN)
        }

        val btnBookmarkBinder = Binder<ImageView, DesignAlbum>(R.id.img_bookmark)
                .update { album ->
                    PelvofenSession.instance { applyBookmark(view, it.designAlbumBookmarkedIds.contains(album.id)) }
                }
        val bookmarkedUsersBinder = Binder<RelativeLayout, DesignAlbum>(R.id.layout_bookmarked_users).update { album ->
            view.removeAllViews()
            setVisible(album.bookmarkCount > 0)
            if (album.isEmptyBookmarkedUserList()) {
                // The callback clears the row again before drawing, so avatars are added only once
                // for this response.
                album.fetchBookmarkedUsers(object : ResultCallback<DesignAlbumBookmarkUsers>(this@DesignAlbumHeaderHolder) {
                    override fun success(response: DesignAlbumBookmarkUsers) {
                        this@update.view.removeAllViews()
                        updateBookmarkedUsers(album, inflater, this@update, this@DesignAlbumHeaderHolder)
                    }
                })
            } else {
                updateBookmarkedUsers(album, inflater, this, this@DesignAlbumHeaderHolder)
            }

            // The click handler that opens the bookmarked-user list is attached only when at least
            // one bookmark exists.
            if (album.bookmarkCount > 0) {
                view.setOnClickListener {
                    this@DesignAlbumHeaderHolder.parent.replaceFragment(DesignAlbumBookmarkedUserListFragment::class.java, DesignAlbumBookmarkedUserListFragment.arguments(album.id))
                }
            }
        }
        put(btnBookmarkBinder)
        put<View>(R.id.btn_bookmark) { album ->
            view.setOnClickListener {
                PelvofenSession.instance {
                    it.designAlbumBookmarkedIds.toggle(album.id, this@DesignAlbumHeaderHolder.parent, object : ResultCallback<ToggleDesignAlbumResult>(this@DesignAlbumHeaderHolder) {
                        override fun success(response: ToggleDesignAlbumResult) {
                            applyBookmark(btnBookmarkBinder.view, response.bookmarked)

                            // Clearing the cached users before rerunning the avatar binder's
                            // update makes that update rebuild the row from an empty list.
                            album.bookmarkUsers.clear()
                            bookmarkedUsersBinder.updatable.invoke(album)
                            this@DesignAlbumHeaderHolder.parent.updateBookmark(album)

                        }
                    })
                }
            }
        }

        put(bookmarkedUsersBinder)
        put<TextView>(R.id.txt_bookmark_count) { album ->
            view.text = String.format("%d人がお気に入りしています", album.bookmarkCount)
            setVisible(album.bookmarkCount > 0)
        }
        put<View>(R.id.img_view_count) { album ->
            setVisible(album.viewCountDisplayEnabled)
        }.initializer { state = BinderState.Gone }
        put<TextView>(R.id.txt_view_count) { album ->
            setVisible(album.viewCountDisplayEnabled)
            // The view count is requested on every bind, and the text changes only when the
            // request succeeds.
            album.getViewCount(object : ResultCallback<Int>(this@DesignAlbumHeaderHolder) {
                override fun success(response: Int) {
                    this@put.view.text = response.toString()
                }
            })
        }
    }

    /**
     * Draws at most the first 10 users, in reverse order, as overlapping avatars aligned to the
     * end. For users A, B, C the order becomes C, B, A, with end margins of 0, px(16) and twice
     * px(16). A is added last, so it sits farthest from the end and is drawn above the others.
     */
    private fun updateBookmarkedUsers(album: DesignAlbum, inflater: LayoutInflater, binder: ViewBinder<RelativeLayout, DesignAlbum>, holder: DesignAlbumHeaderHolder) {
        album.bookmarkUsers
                .filterIndexed { i, _ -> i < 10 }
                .reversed()
                .forEachIndexed { index, designAlbumBookmarkUser ->
                    val userHolder = DesignAlbumDetailBookmarkedUserHolder(inflater)
                    binder.view.addView(userHolder.itemView)
                    (userHolder.itemView.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginEnd = index * holder.px(16)
                        addRule(RelativeLayout.ALIGN_PARENT_END)
                    }
                    userHolder.notifyItemChanged(designAlbumBookmarkUser)
                }
    }
}
