/*
 * Fetches the account/me endpoint and hands the parsed JSON object back unchanged.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class AccountMeRequest : ResponseIsJsonObject<JSONObject>("account/me") {

   override fun onResponse(ob: JSONObject): JSONObject {
      return ob
   }

}
