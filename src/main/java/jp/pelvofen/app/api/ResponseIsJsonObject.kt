/*
 * Base for requests whose reply is a JSON object taken from the data key, or else the whole
 * response.
 */
package jp.pelvofen.app.api

import org.json.JSONObject

abstract class ResponseIsJsonObject<Response>(path: String) : PelvofenRequest<Response, JSONObject>(path) {

    protected open val responseDataKey = "data"

    final override fun createJsonResponse(ob: JSONObject): JSONObject {
        return ob.optJSONObject(responseDataKey) ?: ob
    }
}
