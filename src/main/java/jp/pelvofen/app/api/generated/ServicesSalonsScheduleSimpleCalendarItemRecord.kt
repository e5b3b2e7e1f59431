/*
 * One calendar day decoded with kotlinx.serialization: its date text, lists of strings keyed by
 * integer, a mark value, and a holiday flag read from the snake_case key "national_holiday".
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ServicesSalonsScheduleSimpleCalendarItemRecord(
    public val date: String,
    public val spots: Map<Int, List<String>>,
    public val mark: ServicesSalonsScheduleSimpleCalendarItemRecordMark,
    @SerialName("national_holiday")
    public val nationalHoliday: Boolean,
)
