/*
 * Builds one practitioner's schedule list from calendar records. Each record's date becomes an
 * HTML label, and the labels are built in record order so month prefixes depend on earlier items.
 */
package jp.pelvofen.app.model.salon.timeline

import jp.pelvofen.app.api.generated.ServicesSalonsScheduleSimpleCalendarItemForPractitionerRecord
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ViewUtil

class PractitionerSchedules(val salonId: Int, val practitionerId: Int) : ListModel<PractitionerSchedule>() {

    constructor(salonId: Int, practitionerId: Int, items: List<ServicesSalonsScheduleSimpleCalendarItemForPractitionerRecord>) : this(salonId, practitionerId) {
        // Months already shown; later days of the same month omit the month prefix
        val months = mutableSetOf<Int>()
        addAll(items.map { item ->
            val date = DateModel(Dates.parseIsoDate(item.date).time, "M/D(E)")
            // Because the month is checked before it is added, only the first day seen in each
            // month gets the month prefix. For example, 3/30, 3/31 and 4/1 render as 3/30, 31 and
            // 4/1.
            var dateText = when {
                months.contains(date.month) -> "${date.day}<small>(${date.weekTitle})</small>"
                else -> "<small>${date.month}/</small>${date.day}<small>(${date.weekTitle})</small>"
            }
            months.add(date.month)
            dateText = when {
                // Saturday is tested first, so a Saturday that is also a national holiday is shown
                // in blue, not red.
                date.week.isSaturday -> "<font color=\"#0990EA\">${dateText}</font>"
                date.week.isSunday || item.nationalHoliday -> "<font color=\"#F93E3E\">${dateText}</font>"
                else -> dateText
            }
            PractitionerSchedule(item, date, ViewUtil.html(dateText)) { this }
        })
    }

}
