/*
 * Holds one image's full-size and thumbnail URLs. Its companion builds it from the "image_url" and
 * "thumbnail_url" keys, and each becomes an empty string when missing.
 */
package jp.pelvofen.kotlin.model.instagram

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class InstagramSubImage(
        val imgUrl: String,
        val thumbnailUrl: String
) : Record() {
    companion object : ItemFactory<InstagramSubImage> {
        override fun generate(data: JSONObject): InstagramSubImage {
            return InstagramSubImage(
                    data.optString("image_url", ""),
                    data.optString("thumbnail_url", ""))
        }
    }
}
