/*
 * Updates a design album's title, description, visibility and salon list, optionally with a cover
 * image, and returns the album id.
 */
package jp.pelvofen.kotlin.api.album

import android.util.Base64
import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.util.Base64Encoder
import org.json.JSONObject
import java.io.IOException

/**
 * デザインアルバム更新
 */
class UpdateDesignAlbum(val id:Int, title:String, description:String, isPublic:Boolean, salonIds: List<Int>, val image: DesignAlbumCoverImage? = null)
    : ResponseIsJsonObject<Int>("photo/album/update") {
    init {
        putParam("id", id)
        putParam("title", title)
        putParam("description", description)
        putParam("public", isPublic)
        putArrayParams(salonIds, "salon_ids"){ it }
    }

    @Throws(IOException::class)
    override fun onRequestStart() {
        // The cover is added when the request starts, not in init, so encoding can throw
        // IOException there; with no image, no cover_image parameter is sent.
        image?.let { cover ->
            val file = cover.image
            if (file != null) {
                // A local file takes precedence over coverImageUrl; it is Base64-encoded without
                // line breaks and prefixed with "blob:".
                putParam("cover_image", "blob:"+ Base64Encoder().encode(file, Base64.NO_WRAP))
            } else {
                cover.coverImageUrl?.let {
                    putParam("cover_image", it)
                }
            }
        }
    }

    override fun onResponse(ob: JSONObject): Int {
        // Returns the id given to the constructor; nothing is read from the response body.
        return id
    }
}
