/*
 * Enters a web view context by posting it, and returns the reply's data field as a string, empty
 * when absent.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.PelvofenRequest

import org.json.JSONObject

class WebViewEnterRequest(webAppContext: String) : PelvofenRequest<String, String>("enter_webview") {

   init {
      putParam("context", webAppContext)
   }

   override fun createJsonResponse(ob: JSONObject): String {
      return ob.optString("data")
   }

   override fun onResponse(ob: String): String {
      return ob
   }

}
