/*
 * Fetches a page of notifications for the given category ids and loads the response into the
 * caller's NotificationModel, which is also returned. The model's scrolling key is sent when it
 * has one.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.notification.NotificationModel
import org.json.JSONArray
import org.json.JSONObject

class NotificationListRequest(ids: IntArray, val model: NotificationModel) : ResponseIsJsonObject<NotificationModel>("notification/list") {
  init {
    putParam("os_type", 2)
    if (model.scrollingKey.isNotEmpty()) {
      putParam("scrolling_key", model.scrollingKey)
    }

    // The ids go as a JSON array, e.g. intArrayOf(3, 5) becomes [3,5]; an empty array still sends
    // category_ids as [].
    val categoryIds = JSONArray()
    ids.forEach { categoryIds.put(it) }
    putParam("category_ids", categoryIds)
  }

  override fun onResponse(ob: JSONObject): NotificationModel =
      model.loadFrom(ob)
}
