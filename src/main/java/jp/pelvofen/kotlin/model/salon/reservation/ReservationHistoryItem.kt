/*
 * Pairs one reservation with its salon, which is null when no salon with that id came back.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.talk.Reservation

class ReservationHistoryItem (
    val value: Reservation,
    val salon: Salon?
) : Observable() {}
