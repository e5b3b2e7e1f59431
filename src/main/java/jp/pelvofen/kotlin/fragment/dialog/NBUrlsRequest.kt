/*
 * Fetches a JSON document with a GET request from a fixed URL that is given to AbstractRequest,
 * and fills the supplied Servers model from the reply text.
 */
package jp.pelvofen.kotlin.fragment.dialog

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import jp.pelvofen.kotlin.api.AbstractRequest
import org.json.JSONException
import org.json.JSONObject

class NBUrlsRequest(val model: Servers) : AbstractRequest<Servers>("https://dev-apps.example/urls/") {
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    override fun createConnection(url: String): HttpURLConnection {
        // The request uses no caches and has 10000 ms connect and read timeouts, so a stalled
        // server ends the call after about ten seconds in each phase.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.doInput = true
        connection.useCaches = false
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        return connection
    }

    @Throws(JSONException::class)
    override fun createResponse(result: String): Servers {
        // Malformed text throws JSONException here. What is returned is whatever model.loadFrom
        // returns for the parsed object.
        return model.loadFrom(JSONObject(result))
    }

    override fun parseError(result: String, statusCode: Int) {
    }
}
