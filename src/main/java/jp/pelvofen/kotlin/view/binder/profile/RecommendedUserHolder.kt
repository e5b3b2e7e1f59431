/*
 * Binds one recommended-user row: a square icon sized from the window width, the user's name, an
 * awards label, and a follow button. The awards label starts hidden and is shown only when the
 * award lookup calls back for this user. Each notifyItemChanged resets the row's width and margins
 * before the base class binds the views. A tap stores the user's index through the fragment's
 * model, then opens a ProfileFragment for that user, tagged with the class name plus the user id.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.model.artilcles.AwardedItems
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class RecommendedUserHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<User,ProfileFragment>(inflater.inflate(R.layout.row_recommended_user, viewGroup, false)) {
    init {
        put<NBImageDraweeView>(R.id.icon_user) {
            view.layoutParams.apply {
                // Icon width is the window width divided by 4.3, e.g. 1080 px gives 251 px, and
                // the height copies it so the icon stays square.
                width = (windowWidth / 4.3f).toInt()
                height = this.width
            }
            // The same pixel width is passed to the image request so the loaded image matches the
            // view's size.
            view.set(it.icon, view.layoutParams.width, this@RecommendedUserHolder) { image ->
                image.get_q85_Url(width = view.layoutParams.width)
            }
        }
        put<TextView>(R.id.txt_name) {
            view.text = it.name
        }
        put<TextView>(R.id.txt_awards).initializer {
            view.setLeftDrawable(
                R.drawable.ic_icon_menu_ranking,
                14,
                14,
                R.color.yellow
            )
            state = BinderState.Invisible
        }.update {
            // Hidden again on every update so a reused row never keeps the label from a previous
            // user; only the award callback below makes it visible.
            state = BinderState.Invisible
            AwardedItems.instance().isAwards(it.id, this@RecommendedUserHolder) {
                state = BinderState.Visible
                // The year is zero-padded to four digits, e.g. 2023 stays "2023" and 5 becomes
                // "0005".
                view.text = String.format("%04dアワード受賞", AwardedItems.instance().year)
            }
        }
        put<UserFollowButton>(R.id.btn_follow) {
            // The follow button is hidden on the logged-in user's own entry
            setVisible(conditions = *booleanArrayOf(it.id != prefs.loggedUserId))
            // The button is updated only when it is visible, that is, when the row is not the
            // logged-in user's own entry.
            if (state == BinderState.Visible) {
                view.update(parent, it)
            }
        }
    }

    override fun notifyItemChanged(model: User) {
        // Each row is the window width divided by 2.8, e.g. 1080 px gives 385 px, which is wider
        // than the 251 px icon.
        itemView.layoutParams.width = (windowWidth / 2.8f).toInt()
        itemView.layoutParams.run {
            (this as ViewGroup.MarginLayoutParams).topMargin = px(4)
            marginEnd = px(8)
        }
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: User) {
        // indexOf returns -1 when the tapped user is not in the profile model's list, and that -1
        // is stored as is.
        val index = parent.originModel.profileModel.recommendedUsers.indexOf(model)
        parent.model.putRecommendedUsersRestorePosition(index)
        parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.id), "${ProfileFragment::class.java.simpleName}.${model.id}")
    }
    companion object : HolderFactory<RecommendedUserHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = RecommendedUserHolder(viewGroup, inflater)
    }
}
