/*
 * Decodes the reservation-creation reply, mapping the JSON key notification_enabled onto a Boolean
 * that must be present because it has no default.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationMakeMakeReservationResponse(
    @SerialName("notification_enabled")
    val notificationEnabled: Boolean,
)
