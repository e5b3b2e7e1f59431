/*
 * Timeline of filtered users, paged from user/list_timeline_filtered_users; removeUser drops one
 * user under this model's lock and sends no update notice.
 */
package jp.pelvofen.kotlin.model.profile

class FilteredUsersTimeline : AbstractUserTimelineModel(
        identify = FilteredUsersTimeline.tag,
        apiConfig = UserTimelineConfig("user/list_timeline_filtered_users")
) {

    companion object : UserTimelineIdFactory {
        override val tag: String = "user_filter"
    }

    fun removeUser(model: User) {
        // remove before notify
        synchronized(this) {
            remove(model)
        }
    }
}
