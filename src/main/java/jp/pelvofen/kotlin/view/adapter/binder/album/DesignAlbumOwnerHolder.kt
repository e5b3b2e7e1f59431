/*
 * Binds the album owner's header row: the user's icon, display name and a follow button. The
 * holder's prefs supply the logged-in user id, and that id decides whether the follow button is
 * shown. Clicking the row opens that user's profile.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class DesignAlbumOwnerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<SimpleUser, DesignAlbumFragment>(inflater.inflate(R.layout.row_design_album_owner, viewGroup, false)) {

    init {
        // Icon width and URL both use the 480 size, so the two match.
        put<NBImageDraweeView>(R.id.icon_user) { view.set(it.icon, NBImage.Size._480.width, this@DesignAlbumOwnerHolder) { image -> image.get_q85_Url(NBImage.Size._480) } }
        put<TextView>(R.id.txt_user_name) { view.text = it.displayName }
        put<UserFollowButton>(R.id.btn_follow) {
            // The follow button is hidden on the logged-in user's own album
            setState(if (it.id == this@DesignAlbumOwnerHolder.prefs.loggedUserId) BinderState.Gone else BinderState.Visible)
            // The button still gets the fragment and the user even when it is set Gone.
            view.update(this@DesignAlbumOwnerHolder.parent, it)
        }
    }

    /**
     * Only the user's id goes into the profile arguments, and no fragment tag is passed, unlike
     * the design detail row.
     */
    override fun onHolderClick(model: SimpleUser) {
        parent
                .replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.id))
    }

    /**
     * The factory used by the adapter to create this row type.
     */
    companion object : HolderFactory<DesignAlbumOwnerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
                DesignAlbumOwnerHolder(viewGroup, inflater)
    }
}
