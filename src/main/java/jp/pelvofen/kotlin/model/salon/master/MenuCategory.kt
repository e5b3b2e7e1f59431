/*
 * Converts a JSON object into a serializable menu category with an id and a name.
 */
package jp.pelvofen.kotlin.model.salon.master

import java.io.Serializable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class MenuCategory(
        val id: Int,
        val name: String
) : Serializable {
    companion object : ItemFactory<MenuCategory> {
        /**
         * Missing keys produce id 0 and an empty name rather than an error.
         */
        override fun generate(data: JSONObject) =
                MenuCategory(
                        id = data.optInt("id"),
                        name = data.optString("name", "")
                )
    }
}
