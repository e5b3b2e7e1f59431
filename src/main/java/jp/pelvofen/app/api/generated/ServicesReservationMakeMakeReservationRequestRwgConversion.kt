/*
 * Carries a token and an integer salon ID, serialized with the snake-case JSON key salon_id.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationMakeMakeReservationRequestRwgConversion (
    val token: String,
    @SerialName("salon_id")
    val salonId: Int
)
