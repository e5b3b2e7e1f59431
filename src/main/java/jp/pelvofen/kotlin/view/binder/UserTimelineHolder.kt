/*
 * Binds one User into a row_user row with icon, name, follow button and follower label, and opens
 * that user's profile when the row is tapped. The companion serves as the HolderFactory that
 * creates rows. Each put registers a lambda that updates its view from the bound User.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.user.AbstractUserListFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class UserTimelineHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<User, AbstractUserListFragment<TimelineModel<Long, User>>>(inflater.inflate(R.layout.row_user, viewGroup, false)) {

    override fun onHolderClick(model: User) {
        // The list position is saved under the user's id before navigating. The parent must be a
        // HomeChildFragment or the cast fails. The tag joins the class name and id, e.g.
        // ProfileFragment.42.
        parent.model.putRestorePosition(model.id)
        (parent as HomeChildFragment).replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.id), "${ProfileFragment::class.java.simpleName}.${model.id}")
    }

    companion object : HolderFactory<UserTimelineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UserTimelineHolder {
            return UserTimelineHolder(viewGroup, inflater)
        }
    }

    init {
        put<NBImageDraweeView>(R.id.img_user) { user ->
            view.set(user.icon, NBImage.Size._480.width, this@UserTimelineHolder) { image -> image.get_q85_Url(NBImage.Size._480) }
        }
        put<TextView>(R.id.txt_name) { user ->
            view.text = user.name
        }
        // The follow button is hidden for the logged-in user's own row
        put<UserFollowButton>(R.id.btn_follow) { user ->
            setVisible(user.id != prefs.loggedUserId)
            // If setVisible left the button not Visible, it is not updated.
            if (state != BinderState.Visible) return@put
            view.update(parent, user)
        }
        put<View>(R.id.txt_follower) { user ->
            state = BinderState.Gone
            PelvofenSession.instance { session ->
                setVisible(user.id in session.followerIds)
            }
        }
    }
}
