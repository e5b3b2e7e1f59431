/*
 * Lists either the users a given user follows or that user's followers, chosen by a boolean
 * argument. The model is fetched from a shared dictionary keyed by a timeline id built from
 * direction and user id. Empty-state text and button depend on direction and on whether the listed
 * user is the logged-in one: on your own following list the button opens the nailist ranking, in
 * every other case it refreshes the list.
 */
package jp.pelvofen.kotlin.fragment.user

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.profile.AbstractUserTimelineModel
import jp.pelvofen.kotlin.model.profile.FollowerTimeline
import jp.pelvofen.kotlin.model.profile.FollowingTimeline
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary

class FollowListFragment : AbstractUserListFragment<AbstractUserTimelineModel>() {

  /**
   * Bundle.getLong yields 0 when the key is missing.
   */
  private val userId: Long by lazy {
    safeArguments.getLong(EXTRA_USER_ID)
  }

  val isFollowing: Boolean by lazy {
    safeArguments.getBoolean(EXTRA_FOLLOWING)
  }

  private val emptyMessageForFollower: String
    get() = ("現在、あなたをフォローしているユーザーはいません。\n"
        + "ここではあなたをフォローしたユーザーが表示されます")

  private val emptyMessageForFollowing: String
    get() = ("興味のあるユーザーをフォローしましょう。\n"
        + "ここではあなたがフォローしたユーザーが表示されます")

  private val emptyActionForFollower: String
    get() = "再読み込み"

  private val emptyActionForFollowing: String
    get() = "ネイリストを探す"

  /**
   * True when the listed user is the logged-in one; drives the empty-state texts and the button
   * action.
   */
  private val isMe: Boolean
    get() = prefs.loggedUserId == userId

  /**
   * The lambda only builds a new timeline for this user and direction; which instance is returned
   * is decided by the dictionary.
   */
  override val model: AbstractUserTimelineModel by lazy {
    if (isFollowing)
      UserTimelineDictionary.instance().get(FollowingTimeline.id(userId), { FollowingTimeline(userId) })
    else
      UserTimelineDictionary.instance().get(FollowerTimeline.id(userId), { FollowerTimeline(userId) })
  }

  /**
   * For example, the following list of user 42 logs the path id.profile.followings?id=42.
   */
  override val pv: PV
    get() = PV("id.profile." + (if (isFollowing) "followings" else "followers") + "?id=" + userId)

  override val emptyStateArguments: Bundle
    get() {
      val bundle = Bundle()
      bundle.putInt("empty_state_icon", R.drawable.ic_icon_delete_user)
      if (isMe) {
        bundle.putString("empty_state_message", if (isFollowing) emptyMessageForFollowing else emptyMessageForFollower)
        bundle.putString("empty_state_action", if (isFollowing) emptyActionForFollowing else emptyActionForFollower)
      } else {
        bundle.putString("empty_state_message", (if (isFollowing) "フォローしている" else "フォローされている") + "ユーザーはいません")
        bundle.putString("empty_state_action", "再読み込み")
      }
      return bundle
    }

  /**
   * After the parent's first load, pages the model again only if it is still empty.
   */
  override fun firstLoading() {
    super.firstLoading()
    if (!model.isEmpty()) {
      return
    }
    model.paging(resultCallback)
  }

  override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
    super.onAfterCreateView(itemView, savedInstanceState)
    setOnClickEmptyStateAction({
      if (isFollowing && isMe) {
        HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.Ranking.path + "/nailist")
      } else {
        this@FollowListFragment.onRefresh()
      }
    })
  }

  companion object {

    private const val EXTRA_FOLLOWING = "following"
    private const val EXTRA_USER_ID = "user_id"
    private const val EXTRA_TL_ARGS = "timeline_args"

    @JvmStatic
    fun arguments(userId: Long, following: Boolean, timelineArgs: Bundle): Bundle {
      // The title is picked from the direction, so following=true yields the follow title together
      // with EXTRA_FOLLOWING set to true.
      val bundle = AbstractUserListFragment.arguments(if (following) "フォロー" else "フォロワー")
      bundle.putBoolean(EXTRA_FOLLOWING, following)
      bundle.putLong(EXTRA_USER_ID, userId)
      bundle.putBundle(EXTRA_TL_ARGS, timelineArgs)
      return bundle
    }
  }
}
