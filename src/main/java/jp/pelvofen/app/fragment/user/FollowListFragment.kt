/*
 * Shows either the users a given user follows or the users following them, chosen by a boolean and
 * a user id from the arguments. Both values are read lazily from the arguments and then select the
 * timeline from UserTimelineDictionary, the page-view name, and the empty-state text and button.
 * Whether the list belongs to the logged-in user changes the empty-state wording and the button's
 * behaviour. On the user's own following list the button opens the nailist ranking scheme;
 * everywhere else it reloads.
 */
package jp.pelvofen.app.fragment.user

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.model.user.timeline.FollowerTimeline
import jp.pelvofen.app.model.user.timeline.FollowingTimeline
import jp.pelvofen.app.model.user.timeline.UserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import jp.pelvofen.app.util.PV

class FollowListFragment : UserListFragment() {

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing id is treated as user 0.
     */
    private val userId: Int by lazy {
        safeArguments.getInt(EXTRA_USER_ID)
    }
    private val isFollowing: Boolean by lazy {
        safeArguments.getBoolean(EXTRA_FOLLOWING)
    }

    private val emptyMessageForFollower = """
        現在、あなたをフォローしているユーザーはいません。
        ここではあなたをフォローしたユーザーが表示されます
    """.trimIndent()
    private val emptyMessageForFollowing = """
        興味のあるユーザーをフォローしましょう。
        ここではあなたがフォローしたユーザーが表示されます
    """.trimIndent()
    private val emptyActionForFollower: String = "再読み込み"
    private val emptyActionForFollowing: String = "ネイリストを探す"

    private fun isMe(): Boolean {
        // Compared against the logged user id in prefs on every call.
        return prefs.loggedUserId == userId
    }

    /**
     * Example: userId 42 with isFollowing true gives id.profile.followings?id=42.
     */
    override val pv: PV get() {
        val page = if (isFollowing) "followings" else "followers"
        return PV("id.profile." + page + "?id=" + userId)
    }

    /**
     * Built fresh on each read. Own lists get a message and action label per direction; other
     * users get a generic message and always the reload label.
     */
    override val emptyStateArguments: Bundle get() {
        return Bundle().also { b ->
            putDefaultEmptyIconProperty(R.drawable.ic_icon_delete_user, b)
            when {
                isMe() -> {
                    b.putString(
                        "empty_state_message",
                        if (isFollowing) emptyMessageForFollowing else emptyMessageForFollower
                    )
                    b.putString(
                        "empty_state_action",
                        if (isFollowing) emptyActionForFollowing else emptyActionForFollower
                    )
                }

                else -> {
                    b.putString(
                        "empty_state_message",
                        "${if (isFollowing) "フォローしている" else "フォローされている"}ユーザーはいません"
                    )
                    b.putString(
                        "empty_state_action",
                        "再読み込み"
                    )
                }
            }
        }
    }

    /**
     * Resolved once per fragment, from the shared dictionary, using a bundle built from the user
     * id for the chosen direction.
     */
    override val model: UserTimeline by lazy {
        when {
            isFollowing -> {
                UserTimelineDictionary.instance().get(FollowingTimeline.bundle(userId))
            }

            else -> {
                UserTimelineDictionary.instance().get(FollowerTimeline.bundle(userId))
            }
        }
    }

    override fun firstLoading() {
        // After the base first load, an empty model also starts paging with this fragment's result
        // callback; a model with users returns here.
        super.firstLoading()
        if (model.isNotEmpty()) {
            return
        }
        model.paging(getResultCallback())
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setOnClickEmptyStateAction {
            when {
                // Only the logged-in user's own following list goes to the ranking scheme; every
                // other case, including their own followers, calls onRefresh.
                isFollowing && isMe() -> {
                    HomeActivity.postScheme(safeActivity, "/ranking/nailist")
                }

                else -> {
                    onRefresh()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_FOLLOWING = "following"
        private const val EXTRA_USER_ID = "user_id"

        @JvmStatic
        fun arguments(userId: Int, isFollowing: Boolean): Bundle {
            // The title is chosen per direction, and the direction and user id are then added to
            // the base title bundle.
            val title = if (isFollowing) "フォロー" else "フォロワー"
            return AbstractUserListFragment.arguments(title).also { b ->
                b.putBoolean(EXTRA_FOLLOWING, isFollowing)
                b.putInt(EXTRA_USER_ID, userId)
            }
        }
    }

}
