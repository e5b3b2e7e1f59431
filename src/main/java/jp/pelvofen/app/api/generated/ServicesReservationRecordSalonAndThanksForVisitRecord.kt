/*
 * Pairs a salon record with a thanks-for-visit record in one kotlinx-serializable value.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationRecordSalonAndThanksForVisitRecord(
    val salon: ServicesSalonsRecordSalonRecord,
    val thanks: ServicesReservationRecordThanksForVisitRecord,
)
