/*
 * Parses a lightweight photo record from JSON: id, like count, price, memo and images.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import org.json.JSONObject

class SimplePhoto(val id: Long, var likeCount: Int, val price: Int, val memo: String, val images: List<NBImage>) : Record() {
    companion object : ItemFactory<SimplePhoto> {
        override fun generate(data: JSONObject): SimplePhoto {
            val id = data.optLong("id")
            // The like count is read from the kawaii_count key. It is a var, so it can change
            // after parsing.
            val likeCount = data.optInt("kawaii_count")
            val price = data.optInt("price")
            // A missing memo key yields an empty string rather than an error.
            val memo = data.optString("memo", "")
            val images = data.optJSONArray("images").mutableListOf(NBImage)

            return SimplePhoto(id, likeCount, price, memo, images)
        }
    }
}
