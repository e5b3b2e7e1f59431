/*
 * Turns a salon's calendar item records into a list of SalonSchedule entries, each with an HTML
 * date label that is blue on Saturdays and red on Sundays or national holidays.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemRecord
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ViewUtil

class SalonSchedules(val salonId: Int) : ListModel<SalonSchedule>() {
    constructor(salonId: Int, items: List<ServicesSalonsScheduleSimpleCalendarItemRecord>) : this(salonId) {
        // Months already shown; later days of the same month omit the month prefix
        val monthSet = linkedSetOf<Any>()

        val mappedList = items.map {
            val date = DateModel(Dates.parseIsoDate(it.date).time, "M/D(E)")
            // The first day seen in a month gets the month prefix, e.g. 3/5 followed by the
            // weekday, while a later day in March shows only 6 and the weekday.
            var text = if (monthSet.contains(date.month)) "${date.day}<small>(${date.weekTitle})</small>" else "<small>${date.month}/</small>${date.day}<small>(${date.weekTitle})</small>"
            monthSet.add(date.month)
            text = when {
                // Saturday is checked first, so a Saturday that is also a national holiday stays
                // blue.
                date.week.isSaturday -> "<font color=\"#0990EA\">$text</font>"
                date.week.isSunday || it.nationalHoliday -> "<font color=\"#F93E3E\">$text</font>"
                else -> text
            }

            // The lambda hands the entry a reference back to this list.
            SalonSchedule(it, date, ViewUtil.html(text), {this})
        }

        addAll(mappedList)
    }
}
