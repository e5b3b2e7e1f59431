/*
 * Builds a preference group from JSON, using the NotificationPreference factory to parse the
 * nested preferences array into a new list.
 */
package jp.pelvofen.kotlin.model.notification.preference

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class NotificationPreferenceGroup(val id: Int, val groupName: String, val sortPriority: Int, val preferences: List<NotificationPreference>) : Record() {
    companion object : ItemFactory<NotificationPreferenceGroup> {
        override fun generate(data: JSONObject): NotificationPreferenceGroup {
            // An absent id or sort priority becomes 0, and an absent name becomes an empty string.
            val id = data.optInt("group_id")
            val groupName = data.optString("group_name", "")
            val sortPriority = data.optInt("sort_priority")
            // Each group gets its own new ArrayList, so groups share no preference storage.
            val preferences = JsonUtils.parseArray(ArrayList<NotificationPreference>(), data.optJSONArray("preferences"), NotificationPreference)

            return NotificationPreferenceGroup(id, groupName, sortPriority, preferences)
        }
    }
}
