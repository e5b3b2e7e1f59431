/*
 * Sends an album id and photo ids to photo/album/add_items and reads the result flag, which is
 * false when absent. After success, it adds the photo ids under that same constructor id in
 * DesignAlbumIdsByPhotos.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos
import org.json.JSONObject

class AddItemsToDesignAlbum(val id: Int, val photoIds: List<Long>): ResponseIsJsonObject<Boolean>("photo/album/add_items") {

    init {
        putParam("id", id)
        putArrayParams(photoIds, "photo_ids") { it }
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return ob.optBoolean("result")
    }

    override fun onAfterSuccess(response: Boolean) {
        DesignAlbumIdsByPhotos.instance().add(id, *photoIds.toLongArray())
    }
}
