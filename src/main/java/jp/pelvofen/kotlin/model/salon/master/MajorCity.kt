/*
 * Builds a major city entry, an id and a name, from a JSON object.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class MajorCity(
        val id: Int,
        val name: String
) {
    companion object : ItemFactory<MajorCity> {
        /**
         * Absent keys yield id 0 and an empty name.
         */
        override fun generate(data: JSONObject) =
                MajorCity(
                        id = data.optInt("id"),
                        name = data.optString("name", "")
                )
    }
}
