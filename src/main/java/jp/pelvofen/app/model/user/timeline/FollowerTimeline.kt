/*
 * Pages through the followers of one user, using a timeline id and user id that the companion's
 * bundle() writes and the constructor reads back. Construction fails if the Bundle lacks the
 * timeline id or holds no positive user id. onPaging passes the user id and the scrolling key, as
 * a string, to the follower request, loads the returned page and next key, and reports the
 * timeline itself to the callback.
 */
package jp.pelvofen.app.model.user.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.ServicesUsersRecordUserRecord
import jp.pelvofen.app.api.generated.UserFollowerUsers
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * Userのフォロワーを表すTimeline
 */
class FollowerTimeline(bundle: Bundle) : UserTimeline(bundle.getString("user_timeline_id")
        ?: throw AssertionError("illegal operation.")) {

    /**
     * A missing key reads as 0, which takeIf rejects along with negative ids.
     */
    val userId: Int = bundle.getInt(EXTRA_USER_ID).takeIf { it > 0 } ?: throw AssertionError("userId is not found.")

    override fun <Model : PagingListModel<Wrap<ServicesUsersRecordUserRecord>>> onPaging(callback: ResultCallback<Model>) {
        UserFollowerUsers.api.call(
                UserFollowerUsers.Request(
                        userId,
                        scrollingKey.takeIf(String::isNotEmpty)),
                cancelable = this)
                .success {
                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {
        /** Userのフォロワーに関するTimelineの識別子 */
        const val TIMELINE_ID = "follower_timeline"

        /** フォロワー対象となるUserのId */
        private const val EXTRA_USER_ID = "user_id"

        /** [FollowerTimeline]を作成するためのBundleを作成する. */
        fun bundle(userId: Int): Bundle {
            // User 7 gives follower_timeline.7, keeping each user's follower timeline distinct.
            val bundle = UserTimeline.bundle("$TIMELINE_ID.$userId")
            bundle.putInt(EXTRA_USER_ID, userId)

            return bundle
        }

    }

}
