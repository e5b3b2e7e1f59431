/*
 * Asks the server to issue an email confirmation code; any reply that reaches onResponse yields
 * true.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class IssueEmailConfirmationCodeRequest : ResponseIsJsonObject<Boolean>("account/issue_email_confirmation_code") {

   override fun onResponse(ob: JSONObject): Boolean {
      return true
   }

}
