/*
 * Serializable record holding one date string, its list of spot strings, a mark and a holiday flag
 * that is read from the JSON key national_holiday.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsScheduleSimpleCalendarItemForPractitionerRecord(
    val date: String,
    val spots: List<String>,
    val mark: ServicesSalonsScheduleSimpleCalendarItemRecordMark,
    @SerialName("national_holiday")
    val nationalHoliday: Boolean,
)
