/*
 * Timeline of the users one user follows, paged from user/following_users with that user's id, and
 * identified through id(userId).
 */
package jp.pelvofen.kotlin.model.profile

class FollowingTimeline(userId: Long) :
        AbstractUserTimelineModel(
                identify = FollowingTimeline.id(userId),
                apiConfig = UserTimelineConfig("user/following_users", hashMapOf("id" to userId))) {

    companion object : UserTimelineIdFactory {
        override val tag: String = "user_following"
    }
}
