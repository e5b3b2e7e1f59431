/*
 * Fetches one album by id from photo/album/fetch and builds it with DesignAlbum.generate from the
 * whole reply object.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbum
import org.json.JSONObject

class FetchDesignAlbum(id: Int, errorDisplayDisabled: Boolean = false) : ResponseIsJsonObject<DesignAlbum>("photo/album/fetch") {

    init {
        // With the default false, error display stays on; passing true switches it off.
        errorDisplayEnabled = !errorDisplayDisabled
        putParam("id", id)
    }

    override fun onResponse(ob: JSONObject): DesignAlbum {
        return DesignAlbum.generate(ob)
    }
}
