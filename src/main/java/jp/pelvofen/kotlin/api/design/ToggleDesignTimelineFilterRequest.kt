/*
 * Sets a user's timeline filter mask on the server; the reply body is ignored, and success yields
 * true.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class ToggleDesignTimelineFilterRequest(userId: Long, masked: Boolean) :
        ResponseIsJsonObject<Boolean>("user/toggle_timeline_filter") {
    init {
        putParam("user_id", userId)
        putParam("masked", masked)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        return true
    }

}
