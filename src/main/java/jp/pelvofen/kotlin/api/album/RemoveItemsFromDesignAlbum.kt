/*
 * Removes photos from one design album and returns the response's result flag.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos
import org.json.JSONObject

class RemoveItemsFromDesignAlbum(id: Int, val photoIds: List<Long>) : ResponseIsJsonObject<Boolean>("photo/album/remove_items") {

    init {
        putParam("id", id)
        // Always false, so the removal is not mirrored to the default album.
        putParam("sync_to_default_album", false)
        putArrayParams(photoIds, "photo_ids") { it }
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return ob.optBoolean("result")
    }

    override fun onAfterSuccess(response: Boolean) {
        // Passes each removed photo id to the DesignAlbumIdsByPhotos cache as a vararg array.
        DesignAlbumIdsByPhotos.instance().removeAll(*photoIds.toLongArray())
    }

}
