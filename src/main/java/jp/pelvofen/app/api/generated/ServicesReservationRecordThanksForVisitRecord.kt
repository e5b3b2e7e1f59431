/*
 * Holds a record with a customer name, message, images and a nested reservation, plus three
 * optional ids, for kotlinx.serialization to encode and decode.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case keys, and the three ids default to null, so input that lacks
 * those keys still decodes.
 */
@Serializable
data class ServicesReservationRecordThanksForVisitRecord(
    val id: Int,
    @SerialName("customer_name") val customerName: String,
    val message: String,
    val images: List<NBImage>,
    val reservation: ServicesReservationRecordReservationRecord,
    @SerialName("nailnote_id") val nailnoteId: Int? = null,
    @SerialName("review_id") val reviewId: Int? = null,
    @SerialName("photo_id") val photoId: Int? = null,
)
