/*
 * One stamp built from JSON. Its image is required, because getJSONObject throws when it is
 * missing, while id and name fall back to 0 and an empty string.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class Stamp(
        val id: Int,
        val name: String,
        val image: NBImage
) : Observable() {

    companion object : ItemFactory<Stamp> {
        override fun generate(data: JSONObject): Stamp {
            return Stamp(
                    data.optInt("id"),
                    data.optString("name"),
                    NBImage.generate(data.getJSONObject("image"))
            )
        }
    }
}
