/*
 * Holds one meeting event schedule decoded by kotlinx.serialization from snake_case JSON keys,
 * with every datetime parsed through NBDatetimeSerializer. Open and close datetimes may be missing
 * and then become null, while the entry datetimes and the three flags are required.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesMeetingMeetingEventRecordSchedule(
    val id: Int,
    val title: String,
    val visible: Boolean,
    @Serializable(with = NBDatetimeSerializer::class)
    @SerialName("entry_begin_datetime")
    val entryBeginDatetime: NBDatetime,
    @Serializable(with = NBDatetimeSerializer::class)
    @SerialName("entry_end_datetime")
    val entryEndDatetime: NBDatetime,
    @SerialName("entry_begun")
    val entryBegun: Boolean,
    @SerialName("entry_ended")
    val entryEnded: Boolean,
    @Serializable(with = NBDatetimeSerializer::class)
    @SerialName("open_datetime")
    val openDatetime: NBDatetime? = null,
    @Serializable(with = NBDatetimeSerializer::class)
    @SerialName("close_datetime")
    val closeDatetime: NBDatetime? = null,
    @SerialName("in_cancelable_period")
    val inCancelablePeriod: Boolean,
    val tickets: List<ServicesMeetingMeetingEventRecordScheduleTicket>,
)
