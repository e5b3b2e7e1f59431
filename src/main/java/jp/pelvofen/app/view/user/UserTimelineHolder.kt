/*
 * Binds one row of a user list: the icon, the display name, a follow button, and a marker for
 * users who follow the session's account. Tapping the row stores the user id as restore state in
 * the parent list fragment's model. It then replaces the list with that user's profile.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.user.AbstractUserListFragment
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUserBinding

class UserTimelineHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ServicesUsersRecordUserRecord, RowUserBinding, AbstractUserListFragment<*>>(RowUserBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.imgUser) { u ->
            view.set(u.icon, NBImage.Size._480.width, this@UserTimelineHolder) { it.get_q85_Url(NBImage.Size._480) }
        }

        register(binding.txtName) { u -> view.text = u.displayName }

        register(binding.btnFollow) { u ->
            visible = u.id != prefs.loggedUserId
            if (state == BinderState.Visible) {
                view.update(parent, u)
            }
        }

        register(binding.txtFollower) { u ->
            view.gone()
            PelvofenSession.instance { visible = it.followerIds.contains(u.id) }
        }
    }

    override fun onHolderClick(u: ServicesUsersRecordUserRecord) {
        parent.model.putRestoreState(u.id)
        // The tag includes the user id, so profiles of different users get distinct fragment tags,
        // e.g. ProfileFragment.42.
        parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(u.id), "ProfileFragment.${u.id}")
    }

    companion object : HolderFactory<UserTimelineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = UserTimelineHolder(viewGroup, inflater)
    }
}
