/*
 * Holds a reservation status value with its label text and an ongoing flag, serialized and
 * deserialized through kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationRecordReservationStatusRecord(
    val value: CoreModelsSalonsReservationsReservationStatus,
    val label: String,
    val ongoing: Boolean,
)
