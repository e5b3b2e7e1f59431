/*
 * Turns a JSON object into a serializable budget entry with an id, a name and a range text.
 */
package jp.pelvofen.kotlin.model.salon.master

import java.io.Serializable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Budget(
        val id: Int,
        val name: String,
        val rangeText: String
) : Serializable {
    companion object : ItemFactory<Budget> {
        /**
         * Missing keys give id 0 and empty strings for both texts.
         */
        override fun generate(data: JSONObject) =
                Budget(
                        id = data.optInt("id"),
                        name = data.optString("name", ""),
                        rangeText = data.optString("range_text","")
                )
    }
}
