/*
 * Sends a salon's desired bookmark state and returns the server's "bookmarked" value, which is
 * false when that key is missing.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

class ToggleBookmark(salonId: Int, bookmarked: Boolean) : ResponseIsJsonObject<Boolean>("salon/bookmark/toggle") {
    init {
        putParam("salon_id", salonId)
        putParam("bookmarked", bookmarked)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return ob.optBoolean("bookmarked")
    }
}
