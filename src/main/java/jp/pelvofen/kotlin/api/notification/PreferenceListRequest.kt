/*
 * Loads the logged-in user's notification preferences into the given model from the response's
 * "items" array. all_categories defaults to false, and @JvmOverloads lets Java callers omit it.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.notification.preference.NotificationPreferences
import org.json.JSONObject

class PreferenceListRequest @JvmOverloads constructor(val model: NotificationPreferences, allCategories: Boolean = false) : ResponseIsJsonObject<NotificationPreferences>("notification/preference/list") {
  init {
    putParam("user_id", prefs.loggedUserId)
    putParam("all_categories", allCategories)
  }

  /**
   * optJSONArray yields null when "items" is missing or not an array, and that null is handed to
   * loadFrom as is.
   */
  override fun onResponse(ob: JSONObject): NotificationPreferences =
      model.loadFrom(ob.optJSONArray("items"))
}
