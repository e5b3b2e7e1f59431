/*
 * Binds a profile Header model to one list row: the icon, three count labels, a follow or edit
 * button, and taps that open other screens. Each put call pairs a child view id with a lambda that
 * receives the model and works on that view. The lambdas reach the hosting fragment through parent
 * for its activity, its arguments and fragment replacement. A follow change refetches the
 * recommended users and, on success, notifies the origin model.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.kotlin.fragment.user.FollowListFragment
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.profile.Header
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.UserFollowButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * The row is inflated against viewGroup for its layout params but not attached to it.
 */
class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : ProfileDetailHolder<Header>(inflater.inflate(R.layout.row_profile_detail_header, viewGroup, false)) {

    /**
     * Lets code that holds only a HolderFactory build this holder.
     */
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HeaderHolder {
            return HeaderHolder(viewGroup, inflater)
        }
    }

    init {
        put<NBImageDraweeView>(R.id.img_icon) { model ->
            // The icon is a square sized relative to the window width.
            val size = (windowWidth / 3.8f).toInt()
            // For a 1080-pixel window, 1080 / 3.8 = 284.2, truncated to 284 for both width and
            // height.
            view.layoutParams.apply {
                width = size
                height = size
            }
            // The URL lambda asks for an image at the same size as the view.
            view.set(model.user.icon, size, this@HeaderHolder) { it.get_q85_Url(null, size) }
        }
        put<TextView>(R.id.txt_design_count) { model ->
            view.text = ViewUtil.formatSI(model.user.photoCount)
        }
        put<TextView>(R.id.txt_follow_count) { model ->
            view.text = ViewUtil.formatSI(model.user.followingCount)
        }
        put<TextView>(R.id.txt_follower_count) { model ->
            view.text = ViewUtil.formatSI(model.user.followerCount)
        }
        // The label's visibility follows whatever the follower check reports for this user id.
        put<TextView>(R.id.txt_follow_state) { model ->
            UserFollowButton.State.isFollower(model.user.id, { setVisible(it) })
        }
        put<UserFollowButton>(R.id.btn_follow) { model ->
            setVisible(!model.isMe)

            // The button is hidden on the user's own profile, so it gets no handler or
            // clickability there.
            if (!model.isMe) {
                view.update(parent, model.user, {
                    // The recommended users are refetched after a follow change, and the origin
                    // model is notified only on success.
                    parent.originModel.profileModel.recommendedUsers.fetch(object : AbstractCallback(this@HeaderHolder) {
                        override fun success() = parent.originModel.notifyUpdate()
                    })
                })
                view.isClickable = true
            }
        }
        put<Button>(R.id.btn_edit) { model ->
            setVisible(model.isMe)
            view.setOnClickListener { AccountEditActivity.startActivity(parent.safeActivity, WebAppContext.EditProfile) }
        }
        put<View>(R.id.layout_follow_count) { model ->
            view.setOnClickListener {
                // A missing "timeline_args" bundle throws at tap time, not at bind time.
                val args = parent.safeArguments.getBundle("timeline_args")
                    ?: throw AssertionError("timeline_args is null.")
                // true opens the following list; the follower handler passes false.
                val bundle = FollowListFragment.arguments(model.user.id, true, args)
                (parent as HomeChildFragment).replaceFragment(FollowListFragment::class.java, bundle, "${FollowListFragment::class.java.simpleName}.${System.currentTimeMillis()}")
            }
        }
        put<View>(R.id.layout_follower_count) { model ->
            view.setOnClickListener {
                val args = parent.safeArguments.getBundle("timeline_args")
                    ?: throw AssertionError("timeline_args is null.")
                val bundle = FollowListFragment.arguments(model.user.id, false, args)
                (parent as HomeChildFragment).replaceFragment(FollowListFragment::class.java, bundle, "${FollowListFragment::class.java.simpleName}.${System.currentTimeMillis()}")
            }
        }
        // Unlike the follow lists, this replacement passes no tag.
        put<View>(R.id.layout_design_count) { model ->
            view.setOnClickListener {
                (parent as HomeChildFragment).replaceFragment(ProfileDesignTimelineFragment::class.java, ProfileDesignTimelineFragment.arguments(model.user.id))
            }
        }
    }
}
