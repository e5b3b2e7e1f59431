/*
 * Builds a train company entry with an id, a name and nameKana from a JSON object.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class TrainCompany(
        val id: Int,
        val name: String,
        val nameKana: String
) {
    companion object : ItemFactory<TrainCompany> {
        /**
         * Missing keys give id 0 and empty strings for both names.
         */
        override fun generate(data: JSONObject) =
                TrainCompany(
                        id = data.optInt("id"),
                        name = data.optString("name", ""),
                        nameKana = data.optString("name_kana", "")
                )
    }
}
