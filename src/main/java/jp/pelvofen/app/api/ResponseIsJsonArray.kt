/*
 * Base for requests whose reply is a JSON array, read from the response's "data" key, which
 * subclasses may rename.
 */
package jp.pelvofen.app.api

import org.json.JSONArray
import org.json.JSONObject

abstract class ResponseIsJsonArray<Response>(path:String): PelvofenRequest<Response, JSONArray>(path) {
    protected open val responseDataKey = "data"
    final override fun createJsonResponse(ob: JSONObject): JSONArray {
        return ob.optJSONArray(responseDataKey)
    }
}
