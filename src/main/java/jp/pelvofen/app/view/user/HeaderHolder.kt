/*
 * Binds the profile header row: the user's icon, counts of designs, follows and followers, the
 * follower badge and the follow or edit button. Each register call pairs one binding view with a
 * block that reads the Header given to it and sets up that view; inside the block, view is that
 * bound view. The follow button and the edit button are shown for opposite cases of isMe. Tapping
 * a count area first calls onCancel on the parent's model, then swaps in a follow list or a design
 * timeline through the parent, which must be a HomeChildFragment.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.timeline.ProfileDesignTimelineFragment
import jp.pelvofen.app.fragment.user.FollowListFragment
import jp.pelvofen.app.model.user.Header
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailHeaderBinding

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : ProfileDetailHolder<Header, RowProfileDetailHeaderBinding>
        (RowProfileDetailHeaderBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Lets row-creating code build a HeaderHolder from a parent ViewGroup and an inflater without
     * calling the constructor itself.
     */
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = HeaderHolder(viewGroup, inflater)
    }

    init {
        register(binding.imgIcon) { vh ->
            // Square icon sized relative to the window width
            val width = (windowWidth / 3.8f).toInt()
            val layoutParams = view.layoutParams
            layoutParams.width = width
            layoutParams.height = width
            // The lambda turns the icon image into a URL for the same pixel width, so the request
            // size matches the view size.
            view.set(vh.user.value.icon, width, this@HeaderHolder) { image: NBImage ->
                image.get_q85_Url(width = width)
            }
        }
        register(binding.txtDesignCount) { vh ->
            view.text = ViewUtil.formatSI(vh.user.value.photoCount)
        }
        register(binding.txtFollowCount) { vh ->
            view.text = ViewUtil.formatSI(vh.user.followingCount)
        }
        register(binding.txtFollowerCount) { vh ->
            view.text = ViewUtil.formatSI(vh.user.followerCount)
        }
        // The follower badge is shown or hidden from the callback, which gets a Boolean for this
        // user's id.
        register(binding.txtFollowState) { vh ->
            UserFollowButton.State.isFollower(vh.user.value.id) {
                setVisible(it)
            }
        }
        register(binding.btnFollow) { vh ->
            setVisible(!vh.isMe)
            // On your own profile the follow button stays hidden and gets no handler or clickable
            // flag.
            if (!vh.isMe) {
                // After a follow change, the callback fetches the recommended users again so that
                // list reflects the new state.
                view.update(parent, vh.user) {
                    parent.model.recommendedUser.fetch()
                }
                view.isClickable = true
            }
        }
        register(binding.btnEdit) { vh ->
            setVisible(vh.isMe)
            // The listener is set in every case, but the button is only visible when isMe is true.
            view.setOnClickListener {
                AccountEditActivity.startActivity(parent.safeActivity, WebAppContext.EditProfile)
            }
        }
        // The flag is true here and false under the follower count; it selects which list
        // FollowListFragment shows for the same user id.
        register(binding.layoutFollowCount) { model ->
            view.setOnClickListener {
                // The timestamp makes each transaction tag unique, so repeated taps never share a
                // tag.
                parent.model.onCancel()
                (parent as HomeChildFragment<*, *>).replaceFragment(
                    FollowListFragment::class.java,
                    FollowListFragment.arguments(model.user.value.id, true),
                    "FollowListFragment." + System.currentTimeMillis()
                )
            }
        }
        register(binding.layoutFollowerCount) { model ->
            view.setOnClickListener {
                parent.model.onCancel()
                (parent as HomeChildFragment<*, *>).replaceFragment(
                    FollowListFragment::class.java,
                    FollowListFragment.arguments(model.user.value.id, false),
                    "FollowListFragment." + System.currentTimeMillis()
                )
            }
        }
        // Unlike the two follow lists, this replacement passes no tag.
        register(binding.layoutDesignCount) { model ->
            view.setOnClickListener {
                parent.model.onCancel()
                (parent as HomeChildFragment<*, *>).replaceFragment(
                    ProfileDesignTimelineFragment::class.java,
                    ProfileDesignTimelineFragment.arguments(model.user.value.id)
                )
            }
        }
    }
}
