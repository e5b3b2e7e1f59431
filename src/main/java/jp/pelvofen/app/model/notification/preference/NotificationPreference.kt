/*
 * Models one notification category setting parsed from JSON. After construction, its enabled flag
 * changes only through toggle, which sends an UpdatePreferenceRequest and hands the outcome to the
 * callback.
 */
package jp.pelvofen.app.model.notification.preference

import jp.pelvofen.app.api.notification.UpdatePreferenceRequest
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.ItemFactory

import org.json.JSONObject

class NotificationPreference(
    val id: Int,
    val categoryName: String,
    val sortPriority: Int,
    enabled: Boolean
) : Record() {
    /**
     * The private setter means that only toggle's success block can change the flag after
     * construction.
     */
    var enabled: Boolean = enabled
        private set

    companion object : ItemFactory<NotificationPreference> {
        override fun generate(data: JSONObject): NotificationPreference {
            // A missing category_name becomes an empty string, missing numbers become 0, and a
            // missing enabled becomes false.
            return NotificationPreference(
                id = data.optInt("category_id"),
                categoryName = data.optString("category_name", ""),
                sortPriority = data.optInt("sort_priority"),
                enabled = data.optBoolean("enabled")
            )
        }
    }
    fun toggle(enabled: Boolean, salonId:Int? =null, callback: ResultCallback<Boolean>) {
        UpdatePreferenceRequest(
            id = id,
            enabled = enabled,
            salonId = salonId
        ).success {
            // Stores the value the request yields, not the enabled argument that was passed in.
            this@NotificationPreference.enabled = it
        }.executeWith(callback)
    }
}
