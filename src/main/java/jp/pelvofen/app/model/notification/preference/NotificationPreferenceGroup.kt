/*
 * Builds a notification preference group from JSON and parses its preferences array into
 * NotificationPreference items.
 */
package jp.pelvofen.app.model.notification.preference

import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.JsonUtils

import org.json.JSONObject

class NotificationPreferenceGroup(
    val id: Int,
    val groupName: String,
    val sortPriority: Int,
    val preferences: List<NotificationPreference>
) : Record() {
    companion object : ItemFactory<NotificationPreferenceGroup> {
        override fun generate(data: JSONObject): NotificationPreferenceGroup {
            // The group reads group_id and group_name, while each preference reads category_id and
            // category_name. parseArray fills the new ArrayList using NotificationPreference's
            // companion generate.
            return NotificationPreferenceGroup(
                id = data.optInt("group_id"),
                groupName = data.optString("group_name", ""),
                sortPriority = data.optInt("sort_priority"),
                preferences = JsonUtils.parseArray(
                    ArrayList(),
                    data.optJSONArray("preferences"),
                    NotificationPreference.Companion
                )
            )
        }
    }
}
