/*
 * Row showing the album owner's icon, display name and follow button, bound from a simple user
 * record. Tapping the row opens that user's profile inside the home child fragment. The follow
 * button is hidden when the record is the logged-in user, so people cannot follow themselves from
 * their own album.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.album.DesignAlbumFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignAlbumOwnerBinding

class DesignAlbumOwnerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ServicesRecordsUsersSimpleSimpleUserRecord, RowDesignAlbumOwnerBinding, DesignAlbumFragment>(RowDesignAlbumOwnerBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.iconUser) {
            // Loads the icon at the 480 size's width and builds the URL for the quality-85 variant
            // at that same size.
            view.set(it.icon, NBImage.Size._480.width, this@DesignAlbumOwnerHolder) {
                it.get_q85_Url(NBImage.Size._480)
            }
        }
        register(binding.txtUserName) {
            view.text = it.displayName
        }
        register(binding.btnFollow) {
            // The owner's id is compared with the logged-in user id from prefs; a match makes the
            // button Gone rather than just invisible, so it takes no space.
            state = if (it.id == prefs.loggedUserId) BinderState.Gone else BinderState.Visible
            view.update(parent, it)
        }
    }

    /**
     * Casts the parent to HomeChildFragment; a parent of any other type throws ClassCastException
     * here.
     */
    override fun onHolderClick(model: ServicesRecordsUsersSimpleSimpleUserRecord) {
        (parent as HomeChildFragment<*, *>).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.id))
    }

    companion object : HolderFactory<DesignAlbumOwnerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignAlbumOwnerHolder(viewGroup, inflater)
    }
}
