/*
 * Sends a menu's desired bookmark state and reads the resulting flag and count into the inner
 * Response, giving false and 0 when those keys are missing.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

class ToggleBookmarkMenu(menuId: Int, bookmarked: Boolean) : ResponseIsJsonObject<ToggleBookmarkMenu.Response>("salon/menu/bookmark/toggle") {
    inner class Response(val bookmarked: Boolean, val count: Int)

    init {
        putParam("menu_id", menuId)
        putParam("bookmarked", bookmarked)
    }

    override fun onResponse(ob: JSONObject): ToggleBookmarkMenu.Response {
        return Response(ob.optBoolean("bookmarked"), ob.optInt("count"))
    }
}
