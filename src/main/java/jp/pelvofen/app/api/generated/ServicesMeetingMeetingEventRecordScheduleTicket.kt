/*
 * Holds one schedule ticket decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties through SerialName.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable fields default to null, so their keys may be absent; the others are required.
 */
@Serializable
data class ServicesMeetingMeetingEventRecordScheduleTicket(
    val id: Int,
    val title: String,
    @SerialName("limit_of_entries")
    val limitOfEntries: Int? = null,
    val price: Int,
    val cancelable: Boolean? = null,
    @SerialName("cancel_deadline")
    val cancelDeadline: NBDatetime? = null,
    @SerialName("in_cancelable_period")
    val inCancelablePeriod: Boolean,
    @SerialName("entry_count")
    val entryCount: Int,
    val questions: List<ServicesMeetingAdminMeetingQuestionRecord>,
)
