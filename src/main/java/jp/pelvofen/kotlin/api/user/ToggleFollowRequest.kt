/*
 * Sends the wanted follow state for a user and returns the followed flag from the reply.
 */
package jp.pelvofen.kotlin.api.user

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class ToggleFollowRequest(userId: Long, followed: Boolean) : ResponseIsJsonObject<Boolean>("user/toggle_follow") {

    init {
        putParam("id", userId)
        putParam("followed", followed)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        // An absent followed key gives false.
        return ob.optBoolean("followed")
    }

}
