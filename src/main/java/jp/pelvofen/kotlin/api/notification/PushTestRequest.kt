/*
 * Asks the server to send a test push; any successful response yields true, whatever its body.
 */
package jp.pelvofen.kotlin.api.notification

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class PushTestRequest() : ResponseIsJsonObject<Boolean>("notification/push_test") {
  override fun onResponse(ob: JSONObject): Boolean = true
}
