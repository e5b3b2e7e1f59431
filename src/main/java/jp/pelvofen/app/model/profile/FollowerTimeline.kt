/*
 * Pages the followers of one user id from the follower endpoint, under tag user_follower.
 */
package jp.pelvofen.app.model.profile

class FollowerTimeline(userId: Int) : AbstractUserTimelineModel(FollowerTimeline.id(userId),
        UserTimelineConfig("user/follower_users", hashMapOf("id" to userId))) {
    companion object : UserTimelineIdFactory {
        override val tag = "user_follower"
    }
}
