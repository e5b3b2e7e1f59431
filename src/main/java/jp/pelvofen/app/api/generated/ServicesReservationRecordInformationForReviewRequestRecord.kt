/*
 * Groups a salon record and a reservation record for review; thanks defaults to null, so JSON
 * without that key still decodes.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationRecordInformationForReviewRequestRecord(
    val salon: ServicesSalonsRecordSalonRecord,
    val reservation: ServicesReservationRecordReservationRecord,
    val thanks: ServicesReservationRecordThanksForVisitRecord? = null,
)
