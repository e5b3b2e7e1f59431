/*
 * Models one preference category built from JSON by the companion factory; the enabled flag is
 * writable only inside this class, and toggle updates it from the request's success result.
 */
package jp.pelvofen.kotlin.model.notification.preference

import jp.pelvofen.kotlin.api.notification.UpdatePreferenceRequest
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class NotificationPreference(val id: Int, val categoryName: String, val sortPriority: Int, enabled: Boolean) : Record() {
    var enabled = enabled
        private set

    /**
     * The local flag stays unchanged until the request succeeds; it then takes the value passed to
     * the success handler.
     */
    fun toggle(enabled: Boolean, callback: ResultCallback<Boolean>) {
        UpdatePreferenceRequest(id, enabled)
            .success { this.enabled = it }
            .executeWith(callback)
    }

    companion object : ItemFactory<NotificationPreference> {
        override fun generate(data: JSONObject): NotificationPreference {
            // Missing keys fall back to 0, false or an empty name instead of throwing.
            val id = data.optInt("category_id")
            val categoryName = data.optString("category_name", "")
            val sortPriority = data.optInt("sort_priority")
            val enabled = data.optBoolean("enabled")

            return NotificationPreference(id, categoryName, sortPriority, enabled)
        }
    }
}
