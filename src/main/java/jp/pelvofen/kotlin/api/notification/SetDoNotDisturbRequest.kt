/*
 * Sends the new do-not-disturb flag; the response body is ignored and a successful call always
 * yields true.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class SetDoNotDisturbRequest(flag: Boolean) : ResponseIsJsonObject<Boolean>("notification/preference/set_do_not_disturb") {
  init {
    putParam("do_not_disturb", flag)
  }

  override fun onResponse(ob: JSONObject): Boolean = true
}
