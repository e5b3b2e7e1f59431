/*
 * Fetches connection-target information with a plain GET and parses the body into the given
 * Servers model, which is returned. createConnection sets up the HTTP connection, and
 * createResponse turns the response text into the model.
 */
package jp.pelvofen.app.fragment.dialog

import java.net.HttpURLConnection
import java.net.URL
import jp.pelvofen.app.api.AbstractRequest
import org.json.JSONObject

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// 接続先情報のリクエスト
//
///////////////////////////////////////////////////////////////////////////////////////////////////
class NBUrlsRequest(val model: Servers) : AbstractRequest<Servers>("https://dev-apps.example/urls/") {

    override fun createConnection(url: String): HttpURLConnection {

        val connection = URL(url).openConnection() as HttpURLConnection

        connection.requestMethod = "GET"
        connection.doInput = true
        connection.useCaches = false
        // The connect and read steps each time out after 10000 ms, so a stalled server fails
        // within about ten seconds per step.
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        return connection
    }

    override fun createResponse(result: String): Servers {

        // The JSONObject constructor throws JSONException when the body is not a JSON object.
        // Nothing here catches it.
        return model.loadFrom(JSONObject(result))
    }

    override fun parseError(result: String, statusCode: Int) {
    }

}
