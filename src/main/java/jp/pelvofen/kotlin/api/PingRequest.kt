/*
 * Pings the server with a "ping" request that asks for JSON and hides error display, and it counts
 * any successful response as true without parsing the body.
 */
package jp.pelvofen.kotlin.api

import java.net.HttpURLConnection

import org.json.JSONObject

class PingRequest : PelvofenRequest<Boolean, String>("ping") {

    init {
        isErrorDisplayEnabled = false
    }

    override fun expandedConnection(connection: HttpURLConnection) {
        connection.setRequestProperty("Accept", "application/json")
    }

    override fun createJsonResponse(ob: JSONObject): String {
        // Not reached through the shown flow, because createResponse below returns true without
        // calling createJsonResponse.
        return "ここへは来ない"
    }

    override fun onResponse(ob: String): Boolean {
        return true
    }

    override fun createResponse(result: String): Boolean {
        return true
    }

    override fun parseError(result: String, statusCode: Int) {
        // A 503 adds a maintenance entry with status 102 ahead of whatever errors the base parser
        // extracts from the body.
        if (statusCode == 503) {
            putError(102, "maintenance", "maintenance", "maintenance")
        }
        super.parseError(result, statusCode)
    }
}
