/*
 * Liveness check on the ping path that counts any successful response as true without reading its
 * body, and that marks a 503 with an extra maintenance error.
 */
package jp.pelvofen.app.api

import java.net.HttpURLConnection
import org.json.JSONObject

/**
 * pingを送って死活確認をするリクエスト
 */
class PingRequest : PelvofenRequest<Boolean, String>("ping") {

  init {
    errorDisplayEnabled = false
  }

  override fun expandedConnection(connection: HttpURLConnection) {
    connection.setRequestProperty("Accept", "application/json")
  }

  override fun parseError(result: String, statusCode: Int) {
    if (statusCode == MAINTENANCE_MODE) {
      // The status 102 maintenance error is added first, and the normal parsing that follows still
      // adds errors from the body.
      putError(statusCode = 102, key = "maintenance", code = "maintenance", message = "maintenance")
    }
    super.parseError(result, statusCode)
  }

  override fun createJsonResponse(ob: JSONObject): String {
    return "ここへは来ない"
  }

  override fun onResponse(ob: String): Boolean {
    return true
  }

  /**
   * Overriding createResponse skips the version check and never reaches createJsonResponse or
   * onResponse.
   */
  override fun createResponse(result: String): Boolean {
    return true
  }
}
