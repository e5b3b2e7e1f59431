/*
 * Holds a practitioner's name and integer naming fee, serialized with the snake-case JSON key
 * naming_fee.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationMakeMakeReservationRequestPractitioner (
    val name: String,
    @SerialName("naming_fee")
    val namingFee: Int
)
