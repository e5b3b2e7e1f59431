/*
 * Turns a JSON object into a serializable feature entry holding an id and a name.
 */
package jp.pelvofen.kotlin.model.salon.master

import java.io.Serializable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Feature(
        val id: Int,
        val name: String
) : Serializable {
    companion object : ItemFactory<Feature> {
        /**
         * A missing id becomes 0 and a missing name an empty string.
         */
        override fun generate(data: JSONObject) =
                Feature(
                        id = data.optInt("id"),
                        name = data.optString("name", "")
                )
    }
}
