/*
 * Timeline of the users who follow one user, paged from user/follower_users with that user's id,
 * and identified through id(userId).
 */
package jp.pelvofen.kotlin.model.profile

class FollowerTimeline(userId: Long) :
        AbstractUserTimelineModel(
                identify = FollowerTimeline.id(userId),
                apiConfig = UserTimelineConfig("user/follower_users", hashMapOf("id" to userId))) {

    companion object : UserTimelineIdFactory {
        override val tag: String = "user_follower"
    }
}
