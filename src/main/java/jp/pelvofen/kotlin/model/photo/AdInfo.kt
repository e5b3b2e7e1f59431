/*
 * Holds an ad entry parsed from JSON. generate does not fail on absent keys: id falls back to 0,
 * and text and fallback_url fall back to empty strings.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class AdInfo(
    val id: Int,
    val text: String,
    val fallbackUrl: String) {
    companion object: ItemFactory<AdInfo> {
        override fun generate(data: JSONObject): AdInfo {
            val id = data.optInt("id")
            val text = data.optString("text", "")
            val fallbackUrl = data.optString("fallback_url", "")
            return AdInfo(id, text, fallbackUrl)
        }
    }
}
