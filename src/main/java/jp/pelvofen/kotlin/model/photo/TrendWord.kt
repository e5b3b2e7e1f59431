/*
 * Parses a ranked trend word and its related photo ids from JSON.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class TrendWord(val rank : Int, val prevRank : Int?, val word : String, val photoIds : Array<Long>) : Record() {
    companion object : ItemFactory<TrendWord> {
        /**
         * rank uses getInt and throws when the key is missing. prev_rank becomes null when the key
         * is absent or holds JSON null.
         */
        override fun generate(data: JSONObject): TrendWord
                = TrendWord(data.getInt("rank"),
                if(!data.isNull("prev_rank")) data.getInt("prev_rank") else null,
                data.string("word"),
                JsonUtils.parseLongArray(data.optJSONArray("photo_ids")))
    }
}
