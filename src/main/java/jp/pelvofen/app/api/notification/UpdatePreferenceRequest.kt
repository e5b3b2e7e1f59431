/*
 * Sends the logged-in user's on/off choice for one notification category to the server and reads
 * the boolean "data" result.
 */
package jp.pelvofen.app.api.notification

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

class UpdatePreferenceRequest(id: Int, enabled: Boolean, salonId: Int? = null) : ResponseIsJsonObject<Boolean>("notification/preference/update") {
  init {
    putParam("user_id", prefs.loggedUserId)
    putParam("category_id", id)
    putParam("enabled", enabled)
    // When no salon is given, salon_id is left out of the request entirely.
    salonId?.let { putParam("salon_id", it) }
  }

  override fun onResponse(ob: JSONObject): Boolean = ob.optBoolean("data")
}
