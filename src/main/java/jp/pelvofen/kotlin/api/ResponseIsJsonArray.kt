/*
 * Unwraps each response to the JSON array under responseDataKey, which is "data" unless a subclass
 * overrides it.
 */
package jp.pelvofen.kotlin.api

import org.json.JSONArray
import org.json.JSONObject

abstract class ResponseIsJsonArray<Response>(path: String) : PelvofenRequest<Response, JSONArray>(path) {

    protected open val responseDataKey: String = "data"

    final override fun createJsonResponse(ob: JSONObject): JSONArray {
        return ob.optJSONArray(responseDataKey)
    }
}
