/*
 * Holds the bookmark flag and count from a toggle response; missing keys give false and 0.
 */
package jp.pelvofen.kotlin.api.album

import org.json.JSONObject

class ToggleDesignAlbumResult(val bookmarked: Boolean, val count: Int) {
    constructor(ob: JSONObject) :
            this(ob.optBoolean("bookmarked"), ob.optInt("count"))
}
