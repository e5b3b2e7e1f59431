/*
 * Sends the given JSON array as the "items" parameter of an "rpv" request with error display off,
 * and maps any parsed response to true.
 */
package jp.pelvofen.kotlin.api

import org.json.JSONArray
import org.json.JSONObject

class PVRequest(pvArray: JSONArray): ResponseIsJsonObject<Boolean>("rpv") {

    init {
        isErrorDisplayEnabled = false
        putParam("items", pvArray)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }
}
