/*
 * Serializable holder for a list of reservation records plus an optional scrolling key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when items is missing, while an absent scrolling_key decodes as null.
 */
@Serializable
data class ServicesReservationRecordReservationRecordForScrolling(
    @SerialName("scrolling_key") val scrollingKey: String? = null,
    val items: List<ServicesReservationRecordReservationRecord> // required
)
