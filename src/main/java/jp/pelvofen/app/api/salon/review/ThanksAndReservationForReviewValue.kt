/*
 * Holds the converted salon, the decoded reservation record and the thanks, which may be null, all
 * returned together for a review request.
 */
package jp.pelvofen.app.api.salon.review

import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.reservation.Thanks

class ThanksAndReservationForReviewValue(
    val salon: Salon,
    val reservation: ServicesReservationRecordReservationRecord,
    val thanks: Thanks?,
) {

}
