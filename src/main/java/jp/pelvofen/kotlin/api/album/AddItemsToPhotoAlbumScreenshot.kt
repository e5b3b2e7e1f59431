/*
 * Sends photo ids to photo/album/add_items_for_screenshot with error display turned off. It parses
 * the reply into a Result and then records the ids against the reply's album id in
 * DesignAlbumIdsByPhotos.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos
import org.json.JSONObject

class AddItemsToPhotoAlbumScreenshot(val photoIds: List<Long>): ResponseIsJsonObject<AddItemsToPhotoAlbumScreenshot.Result>("photo/album/add_items_for_screenshot") {

    init {
        errorDisplayEnabled = false
        putArrayParams(photoIds, "photo_ids") { it }
    }

    override fun onResponse(ob: JSONObject): Result {
        return Result(ob)
    }

    override fun onAfterSuccess(response: Result) {
        DesignAlbumIdsByPhotos.instance().add(response.album.id, *photoIds.toLongArray())
    }

    inner class Result(ob: JSONObject) {
        val created: Boolean = ob.optBoolean("album_created")
        /**
         * Keeps the server's order of added_photo_ids; a missing array leaves the list empty
         * rather than null.
         */
        val addedPhotoIds: List<Long> = mutableListOf<Long>().apply {
            ob.optJSONArray("added_photo_ids")?.let { it ->
                (0 until it.length()).forEach { i -> add(it.getLong(i)) }
            }
        }
        /**
         * Unlike the optional fields above, a missing album object throws here, so the whole
         * Result fails.
         */
        val album = DesignAlbum.generate(ob.getJSONObject("album"))
    }
}
