/*
 * Parses a JSON object into an observable train line with a string id, a name and nameKana.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class TrainLine(
        val id: String,
        val name: String,
        val nameKana: String
) : Observable() {
    companion object : ItemFactory<TrainLine> {
        /**
         * A missing id becomes an empty string, as do missing names.
         */
        override fun generate(data: JSONObject) =
                TrainLine(
                        id = data.optString("id"),
                        name = data.optString("name", ""),
                        nameKana = data.optString("name_kana", "")
                )
    }
}
