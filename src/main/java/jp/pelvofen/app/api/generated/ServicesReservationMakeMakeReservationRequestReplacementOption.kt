package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 代替候補
 */
@Serializable
data class ServicesReservationMakeMakeReservationRequestReplacementOption (
    val name: String,
    val price: Int,
    val duration: Int
)
