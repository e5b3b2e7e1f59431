/*
 * Carries an online payment price range that is decoded with kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key minimum_with_point fills minimumWithPoint, and the other keys match their property
 * names.
 */
@Serializable
data class ServicesReservationReservationInfoRecordOnlinePaymentPriceRange(
    @SerialName("minimum_with_point")
    val minimumWithPoint: Int,
    val minimum: Int,
    val maximum: Int,
)
