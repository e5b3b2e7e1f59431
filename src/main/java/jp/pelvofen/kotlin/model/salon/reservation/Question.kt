/*
 * Immutable question with its answer labels, built from JSON by its companion factory.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class Question(
        val id: Int,
        val label: String,
        val answers: Array<String>) {
    companion object : ItemFactory<Question> {
        /**
         * Missing id or label keys yield 0 and an empty string, and a missing answers array passes
         * null to parseStringArray.
         */
        override fun generate(data: JSONObject): Question {
            return Question(
                    data.optInt("id"),
                    data.optString("label"),
                    data.optJSONArray("answers").let { JsonUtils.parseStringArray(it) }
            )
        }
    }
}
