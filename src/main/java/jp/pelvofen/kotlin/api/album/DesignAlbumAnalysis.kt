/*
 * Asks photo/album/analysis about one album and returns its total_pv count, or 0 when the field is
 * missing.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import org.json.JSONObject

class DesignAlbumAnalysis(albumId: Int): ResponseIsJsonObject<Int>("photo/album/analysis") {

    init {
        putParam("id", albumId)
    }

    override fun onResponse(ob: JSONObject): Int {
        return ob.optInt("total_pv")
    }
}
