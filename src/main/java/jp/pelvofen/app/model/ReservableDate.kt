/*
 * One bookable day read from JSON. The raw date string is kept as dateStr and also parsed as an
 * ISO date into a DateModel with the display pattern "M月d日(E)". The salon_ids array is read into a
 * list of integers. The class is Serializable so it can be passed whole.
 */
package jp.pelvofen.app.model

import java.io.Serializable

import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ItemFactory
import jp.pelvofen.app.util.JsonUtils

import org.json.JSONObject

class ReservableDate(
    val date: DateModel,
    val dateStr: String,
    val salonIds: List<Int>
): Record(), Serializable {
    companion object: ItemFactory<ReservableDate> {
        override fun generate(data: JSONObject): ReservableDate {
            val dateString = data.optString("date")
            return ReservableDate(
                date = DateModel(Dates.parseIsoDate(dateString).time, "M月d日(E)"),
                dateStr = dateString,
                salonIds = JsonUtils.parseIntList(data.optJSONArray("salon_ids"))
            )
        }
    }
}
