/*
 * Pairs a date, kept both as its raw JSON string and as a parsed DateModel, with a list of salon
 * ids; the companion factory builds it from a JSON object.
 */
package jp.pelvofen.kotlin.model

import java.io.Serializable
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.util.Dates
import org.json.JSONObject

class ReservableDate(
        val date: DateModel,
        val dateStr: String,
        val salonIds: List<Int>) : Record(), Serializable {

    companion object : ItemFactory<ReservableDate> {
        override fun generate(data: JSONObject): ReservableDate {
            val dateStr = data.optString("date")
            val cal = Dates.parseIsoDate(dateStr)
            // The display pattern gives month, day and weekday, for example 3月5日(火).
            val date = DateModel(cal.time, "M月d日(E)")
            val salonIds = JsonUtils.parseIntList(data.optJSONArray("salon_ids"))
            return ReservableDate(date, dateStr, salonIds)
        }
    }
}
