/*
 * Parses a JSON object into an observable prefecture with id, name and nameKana; City builds one
 * from its nested prefecture object.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Prefecture(
        val id: Int,
        val name: String,
        val nameKana: String
) : Observable() {
    companion object : ItemFactory<Prefecture> {
        /**
         * Absent keys give id 0 and empty strings.
         */
        override fun generate(data: JSONObject) =
                Prefecture(
                        id = data.optInt("id"),
                        name = data.optString("name", ""),
                        nameKana = data.optString("name_kana", "")
                )
    }
}
