/*
 * Talk record as seen by the user: the salon, latest message and its time, unread count, mute flag
 * and ongoing reservations. latest_message may be missing and decodes to null, but
 * latest_message_datetime is required and parsed by NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesTalksFor_userTalkRecordForUser(
    val id: Int,
    val salon: ServicesSalonsRecordBaseSimpleSalonRecord,
    @SerialName("latest_message")
    val latestMessage: String? = null,
    @SerialName("latest_message_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val latestMessageDatetime: NBDatetime,
    @SerialName("unread_count")
    val unreadCount: Int,
    val muted: Boolean,
    @SerialName("ongoing_reservations")
    val ongoingReservations: List<ServicesReservationRecordReservationRecord>,
)
