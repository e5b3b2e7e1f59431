/*
 * Builds an ad banner from JSON with strict getters. A missing or mistyped id, image, linked_url
 * or pr_flag throws a JSONException instead of falling back to a default.
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.ItemFactory

import org.json.JSONObject

class AdBanner(
    val id: Int,
    val image: NBImage,
    val linkUrl: String,
    val prFlag: Boolean
) {
    companion object: ItemFactory<AdBanner> {
        override fun generate(data: JSONObject): AdBanner {
            return AdBanner(
                id = data.getInt("id"),
                image = NBImage.generate(data.getJSONObject("image")),
                linkUrl = data.getString("linked_url"),
                prFlag = data.getBoolean("pr_flag")
            )
        }
    }
}
