/*
 * Hashtag record holding a word and its photo count, built from JSON by the companion factory.
 */
package jp.pelvofen.kotlin.model.photo

import java.io.Serializable

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory

import org.json.JSONObject

class HashTag(val word: String, val count: Int) : Record(), Serializable {
    companion object : ItemFactory<HashTag> {
        /**
         * A missing "word" falls back to the default given here, and a missing "photo_count" gives
         * optInt's 0.
         */
        override fun generate(data: JSONObject): HashTag {
            val word = data.optString("word", "")
            val count = data.optInt("photo_count")
            return HashTag(word, count)
        }
    }
}
