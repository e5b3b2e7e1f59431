/*
 * Creates an album through photo/album/create from a title, description, public flag, photo ids
 * and salon ids, with an optional cover image file. It returns the new album's id and records the
 * photo ids under that id in DesignAlbumIdsByPhotos.
 */
package jp.pelvofen.kotlin.api.album

import android.util.Base64
import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.util.Base64Encoder
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos
import org.json.JSONObject
import java.io.File

class CreateDesignAlbum(
        title: String,
        description: String,
        isPublic: Boolean,
        val photoIds: List<Long>,
        salonIds: List<Int>,
        val image: File? = null
) : ResponseIsJsonObject<Int>("photo/album/create") {

    init {
        putParam("title", title)
        putParam("description", description)
        putParam("public", isPublic)
        putArrayParams(photoIds, "photo_ids") { it }
        putArrayParams(salonIds, "salon_ids") { it }
    }

    /**
     * The file is Base64-encoded without line wrapping and prefixed with "blob:". This happens in
     * onRequestStart rather than in init, so a null image adds no cover_image parameter.
     */
    override fun onRequestStart() {
        image?.also {
            putParam("cover_image", "blob:" + Base64Encoder().encode(it, Base64.NO_WRAP))
        }
    }

    override fun onResponse(ob: JSONObject): Int {
        // optInt yields 0 when data is missing, and that 0 is then used as the album id in
        // onAfterSuccess.
        return ob.optInt("data")
    }

    override fun onAfterSuccess(response: Int) {
        DesignAlbumIdsByPhotos.instance().add(response, *photoIds.toLongArray())
    }
}
