/*
 * Lists the filtered users, loaded from the filtered-users endpoint with no extra parameters, and
 * lets one be removed locally.
 */
package jp.pelvofen.app.model.profile

class FilteredUsersTimeline : AbstractUserTimelineModel(FilteredUsersTimeline.tag,
        UserTimelineConfig("user/list_timeline_filtered_users")) {
    companion object : UserTimelineIdFactory {
        override val tag = "user_filter"
    }

    fun removeUser(model: User) {
        synchronized(this) {
            remove(model)
        }
    }
}
