/*
 * Models a reservation time span parsed from JSON: display text, detail text, begin and end, a
 * representation string and a list of times.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class TimeSpan(val text: String, val detailText: String, val begin: String, val end: String, val representation: String, val times: Array<String>) {
    companion object : ItemFactory<TimeSpan> {
        override fun generate(data: JSONObject): TimeSpan {
            // A missing key gives an empty string here rather than an exception.
            val text = data.optString("text")
            val detailText = data.optString("detail_text")
            val begin = data.optString("begin")
            val end = data.optString("end")
            val representation = data.optString("representation")
            val times = JsonUtils.parseStringArray(data.optJSONArray("times"))
            return TimeSpan(text, detailText, begin, end, representation, times)
        }

    }
}
