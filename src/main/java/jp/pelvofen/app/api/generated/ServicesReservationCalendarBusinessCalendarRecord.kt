package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// --------------------------------------------------------
// ServicesReservationCalendarBusinessCalendarRecord
// --------------------------------------------------------

@Serializable
data class ServicesReservationCalendarBusinessCalendarRecord(
    val dates: List<ServicesSalonsScheduleBusinessScheduleRecordDate>,
    val times: List<CoreModelsSalonsBasicEventTime>,
    val datetimes: List<ServicesSalonsScheduleBusinessScheduleRecordDatetime>,
    @SerialName("practitioner_ids") val practitionerIds: List<Int>,
    @SerialName("prep_duration") val prepDuration: Int,
    val timestamp: NBDatetime,
    val timespans: List<ServicesReservationCalendarTimespanRecord>,
)
