/*
 * Maps one brand JSON object onto a record, with the logo parsed by the image factory.
 */
package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Brand(
        val id: Int,
        val name: String,
        val url: String,
    val logo: NBImage
) : Record() {
    companion object : ItemFactory<Brand> {
        override fun generate(data: JSONObject): Brand? {
            val id = data.optInt("id")
            val name = data.optString("name", "")
            val url = data.optString("url", "")
            // getJSONObject throws if logo is missing or is not an object, so the whole brand
            // fails instead of getting an empty logo.
            val logoJson = data.getJSONObject("logo")
            val logo = NBImage.CREATOR.generate(logoJson)
            return Brand(id, name, url, logo)
        }
    }
}
