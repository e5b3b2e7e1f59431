/*
 * Sets a photo's liked state and returns the liked value from the reply, which is false if that
 * key is missing.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class ToggleLikeRequest(val photoId: Long, liked: Boolean) : ResponseIsJsonObject<Boolean>("photo/toggle_like") {
    init {
        putParam("id", photoId)
        putParam("liked", liked)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        return ob.optBoolean("liked")
    }

}
