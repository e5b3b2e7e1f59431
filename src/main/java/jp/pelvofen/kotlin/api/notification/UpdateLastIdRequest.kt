/*
 * Reports one last notification id for each listed category, then refreshes the shared unread
 * count model once the call succeeds.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.notification.NotificationUnreadCountModel
import org.json.JSONObject

class UpdateLastIdRequest(lastId: Long, ids: List<Int>) : ResponseIsJsonObject<Boolean>("notification/update_last_id") {
  init {
    // Keys are category ids as strings, all mapped to the same id: ids [1, 4] with lastId 90 give
    // {"1":90,"4":90}.
    val convertedIds = JSONObject()
    ids.forEach { category ->
      convertedIds.put(category.toString(), lastId)
    }
    putParam("last_ids", convertedIds)

    setErrorDisplayEnabled(false)
    success {
      NotificationUnreadCountModel.instance().fetchUnreadCount()
    }
  }

  override fun onResponse(ob: JSONObject): Boolean = true
}
