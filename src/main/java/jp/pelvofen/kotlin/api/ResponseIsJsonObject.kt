/*
 * Gives requests a JSON object payload: the object under responseDataKey, or the whole response
 * when no object is there.
 */
package jp.pelvofen.kotlin.api

import org.json.JSONObject

abstract class ResponseIsJsonObject<Response>(path: String) : PelvofenRequest<Response, JSONObject>(path) {

    protected open val responseDataKey: String = "data"

    final override fun createJsonResponse(ob: JSONObject): JSONObject {
        return ob.optJSONObject(responseDataKey) ?: ob
    }
}
