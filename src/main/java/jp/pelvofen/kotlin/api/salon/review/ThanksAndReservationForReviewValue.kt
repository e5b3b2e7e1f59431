/*
 * Holds the parsed data of the for_review_request response: salon and reservation are never null,
 * while thanks may be null.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.model.salon.talk.Thanks

internal class ThanksAndReservationForReviewValue(
    val salon: Salon,
    val reservation: Reservation,
    val thanks: Thanks?
)
