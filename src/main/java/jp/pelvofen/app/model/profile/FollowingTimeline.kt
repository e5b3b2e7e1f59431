/*
 * Pages the users one user id follows, from the following endpoint, under tag user_following.
 */
package jp.pelvofen.app.model.profile

class FollowingTimeline(userId: Int) : AbstractUserTimelineModel(FollowingTimeline.id(userId),
        UserTimelineConfig("user/following_users", hashMapOf("id" to userId))) {
    companion object : UserTimelineIdFactory {
        override val tag = "user_following"
    }
}
