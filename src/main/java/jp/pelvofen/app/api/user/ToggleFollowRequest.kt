/*
 * Sends a user id and the wanted follow state to user/toggle_follow, then returns the follow state
 * found in the reply.
 */
package jp.pelvofen.app.api.user

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// ユーザーフォロートグル
//
///////////////////////////////////////////////////////////////////////////////////////////////////
class ToggleFollowRequest(userId: Int, followed: Boolean) : ResponseIsJsonObject<Boolean>("user/toggle_follow") {
    init {
        putParam("id", userId)
        putParam("followed", followed)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        // optBoolean gives false when "followed" is missing or not a boolean, so an incomplete
        // reply reads as not followed.
        return ob.optBoolean("followed")
    }
}
