/*
 * Serializable record of a requested flag, a count and NBImage icons.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * Having no defaults, decoding fails whenever any of these keys is missing.
 */
@Serializable
data class ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo(
    val requested: Boolean,
    val count: Int,
    val icons: List<NBImage>
)
