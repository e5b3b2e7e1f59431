/*
 * Requests unread notification counts and loads them into the given model through loadForm, with
 * the base class's error display turned off.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.notification.NotificationUnreadCountModel
import org.json.JSONObject

class UnreadCountsRequest(val model: NotificationUnreadCountModel) : ResponseIsJsonObject<NotificationUnreadCountModel>("notification/unread_counts") {
  init {
    putParam("os_type", 2)
    setErrorDisplayEnabled(false)
  }

  override fun onResponse(ob: JSONObject): NotificationUnreadCountModel =
      model.loadForm(ob)
}
