/*
 * Holds a salon's day-by-day schedule built from a JSON array. loadFrom replaces the whole list
 * under a lock and turns each entry into a Schedule with a coloured HTML date label.
 * getListForSalonCard reads the list under the same lock to pick days that still have openings.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ViewUtil.html
import jp.pelvofen.util.Dates
import org.json.JSONArray

class Schedules(
    val salon: Salon
) : ListModel<Schedule>() {

    fun loadFrom(array: JSONArray) {
        synchronized(this) {
            clear()
            // months already shown; the month prefix is written only on the first day of each month
            val shownMonths = mutableSetOf<Any?>()
            for (i in 0 until array.length()) {
                // Entries that are not JSON objects are skipped.
                val json = array.optJSONObject(i) ?: continue
                val isNationalHoliday = json.optBoolean("national_holiday")
                val dateObject = Dates.parseIsoDate(json.optString("date"))
                val dateModel = DateModel(dateObject.time, "M/D(E)")
                val now = "${dateModel.day}<small>(${dateModel.weekTitle})</small>".let { day ->
                    val now = if (!shownMonths.contains(dateModel.month)) {
                        "<small>${dateModel.month}/</small>$day"
                    } else {
                        day
                    }
                    shownMonths.add(dateModel.month)
                    // Saturday is checked first, so a Saturday that is also a holiday is blue,
                    // while a Sunday or any other holiday is red.
                    when {
                        dateModel.week.isSaturday ->
                            "<font color=\"#0990EA\">${now}</font>"
                        dateModel.week.isSunday || isNationalHoliday ->
                            "<font color=\"#F93E3E\">${now}</font>"
                        else -> now
                        }
                    }.html()
                // An unknown mark throws from lookup, which leaves the list cleared and only
                // partly refilled.
                val mark = json.optString("mark").let { Schedule.Mark.lookup(it) }
                add(
                    Schedule(
                        salon.id,
                        dateModel,
                        now,
                        mark,
                        isNationalHoliday
                    )
                )
            }
        }
    }

    fun getListForSalonCard(callback: (Schedule) -> Unit) {
        synchronized(this) {
            // The index counts only the days kept by the first filter. The callback therefore gets
            // at most the first three days marked few, some or many, in list order.
            this.asSequence()
                .filter { it.mark != Schedule.Mark.OFF && it.mark != Schedule.Mark.NONE }
                .filterIndexed { index, _ -> index < 3 }
                .forEach {
                    callback(it)
                }
        }
    }
}
