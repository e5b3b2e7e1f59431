/*
 * Sends photo ids to photo/album/add_items_to_default and turns the reply into a Response. After
 * success, it records those ids under the returned album's id in DesignAlbumIdsByPhotos.
 */
package jp.pelvofen.kotlin.api.album

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos
import org.json.JSONObject

class AddItemsToDefaultAlbum(val photoIds: List<Long>): ResponseIsJsonObject<AddItemsToDefaultAlbum.Response>("photo/album/add_items_to_default") {

    init {
        putArrayParams(photoIds, "photo_ids") { it }
    }

    constructor(photoId: Long) : this(mutableListOf(photoId))

    override fun onResponse(ob: JSONObject): Response {
        return Response(ob)
    }

    override fun onAfterSuccess(response: Response) {
        DesignAlbumIdsByPhotos.instance().add(response.album.id, *photoIds.toLongArray())
    }

    inner class Response(val addedPhotoIds: Boolean, val album: DesignAlbum) {

        /**
         * addedPhotoIds is true only for a non-empty added_photo_ids array; a missing array gives
         * false. A missing album object makes getJSONObject throw.
         */
        constructor(ob: JSONObject) : this(
                ob.optJSONArray("added_photo_ids")?.let { it.length() > 0 } ?: false,
                DesignAlbum.generate(ob.getJSONObject("album"))
        )
    }
}
