/*
 * Asks photo/album/delete to remove the album with the given id, passing sync_to_default_album. It
 * returns the reply's result flag, which is false when absent.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class DeleteDesignAlbum(id: Int, syncToDefault: Boolean): ResponseIsJsonObject<Boolean>("photo/album/delete") {

    init {
        putParam("id", id)
        putParam("sync_to_default_album", syncToDefault)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return ob.optBoolean("result")
    }
}
