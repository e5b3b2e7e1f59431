/*
 * Reads optional reservation defaults from JSON. Each of the three fields is null when its key is
 * missing or holds JSON null.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class ReservationInfoDefaults(
    val firstVisitFlag: Boolean?,
    val questionAnswers: Map<Int, Int>?,
    val photoRequestFlag: Boolean?
) {
    companion object : ItemFactory<ReservationInfoDefaults> {
        override fun generate(data: JSONObject): ReservationInfoDefaults {
            return ReservationInfoDefaults(
                let {
                    // isNull is true for a missing key as well as for JSON null, so either leaves
                    // the flag null. Any value that is neither a boolean nor a boolean string
                    // yields false from optBoolean.
                    if (data.isNull("first_visit_flag")) {
                        null
                    } else {
                        data
                    }
                }?.optBoolean("first_visit_flag"),
                let {
                    if (data.isNull("question_answers")) {
                        null
                    } else {
                        data
                    }
                }?.let {
                    val map = mutableMapOf<Int, Int>()
                    // Keys become Int question keys, so {"3": 5} maps 3 to 5. A non-numeric key
                    // throws from toInt, and a value that is not an object leaves the map empty.
                    it.optJSONObject("question_answers")?.also { answerJson ->
                        answerJson.keys().forEach { key ->
                            map[key.toInt()] = answerJson.optInt(key)
                        }
                    }
                    map
                },
                let {
                    if (data.isNull("photo_request_flag")) {
                        null
                    } else {
                        data
                    }
                }?.optBoolean("photo_request_flag")
            )
        }
    }
}
