/*
 * Holds one notification issue decoded by kotlinx.serialization, with its open and close datetimes
 * parsed through NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only action may be missing from the input, and it decodes to null.
 */
@Serializable
data class ServicesNotificationNotificationNotificationIssueRecord(
    val id: Int,
    @SerialName("open_datetime") @Serializable(with = NBDatetimeSerializer::class) val openDatetime: NBDatetime,
    @SerialName("close_datetime") @Serializable(with = NBDatetimeSerializer::class) val closeDatetime: NBDatetime,
    @SerialName("image_url") val imageUrl: String,
    val message: String,
    val action: String? = null
)
