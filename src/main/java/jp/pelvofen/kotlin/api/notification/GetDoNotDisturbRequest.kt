/*
 * Asks the server whether do-not-disturb is on; a missing or non-boolean "data" field reads as
 * false.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class GetDoNotDisturbRequest : ResponseIsJsonObject<Boolean>("notification/preference/get_do_not_disturb") {
  override fun onResponse(ob: JSONObject): Boolean = ob.optBoolean("data")
}
