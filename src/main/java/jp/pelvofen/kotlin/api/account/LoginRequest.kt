/*
 * Logs in by posting the given token as token_hash and returns the user_id from the reply.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class LoginRequest(token: String) : ResponseIsJsonObject<Long> ("account/login/webview") {

   init {
      putParam("token_hash", token)
   }

   override fun onResponse(ob: JSONObject): Long {
      // optLong gives 0 when user_id is missing or not numeric.
      return ob.optLong("user_id")
   }

}
