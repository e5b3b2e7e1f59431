/*
 * Wraps a Reservation as a chat Message, taking the shared message fields from an Event.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date

import jp.pelvofen.kotlin.model.profile.SimpleUser

class ReservationMessage(
        id: Int,
        readFlag: Boolean,
        createDate: Date,
        bySalon: Boolean,
        author: SimpleUser,
        val reservation: Reservation
) : Message(id, readFlag, createDate, bySalon, author) {

    companion object {
        /**
         * Call this only for events that carry a reservation; otherwise it throws AssertionError.
         */
        fun generate(ev: Event): ReservationMessage {
            return ReservationMessage(
                    ev.id, ev.readFlag, ev.createDate, ev.bySalon, ev.author,
                    ev.reservation ?: throw AssertionError("reservation is null.")
            )
        }
    }
}
