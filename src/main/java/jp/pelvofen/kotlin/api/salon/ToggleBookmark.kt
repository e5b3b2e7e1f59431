/*
 * Sets a salon's bookmark to the given state and returns the state the server reports, or false
 * when the reply has no bookmarked field.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class ToggleBookmark(salonId: Int, bookmarked: Boolean) : ResponseIsJsonObject<Boolean>("salon/bookmark/toggle") {

    init {
        putParam("salon_id", salonId)
        putParam("bookmarked", bookmarked)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        return ob.optBoolean("bookmarked")
    }
}
