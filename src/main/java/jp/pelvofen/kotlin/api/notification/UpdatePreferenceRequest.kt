package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class UpdatePreferenceRequest(categoryId: Int, enabled: Boolean) : ResponseIsJsonObject<Boolean>("notification/preference/update") {
  init {
    putParam("user_id", prefs.loggedUserId)
    putParam("category_id", categoryId)
    putParam("enabled", enabled)
  }

  /**
   * optBoolean gives false if "data" is missing, so an absent value reads as false.
   */
  override fun onResponse(ob: JSONObject): Boolean = ob.optBoolean("data")
}
