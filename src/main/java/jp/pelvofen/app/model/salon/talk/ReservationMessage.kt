/*
 * A talk message that carries a reservation record along with the common Message fields.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord

class ReservationMessage(
    id: Int,
    readFlag: Boolean,
    createDate: Date,
    bySalon: Boolean,
    author: ServicesRecordsUsersSimpleSimpleUserRecord,
    val reservation: ServicesReservationRecordReservationRecord
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        /**
         * Copies the event's fields, taking the Date from createDatetime, and throws
         * AssertionError if the event has no reservation, so call it only for reservation events.
         */
        fun generate(ev: ServicesTalksEventsTalkEventRecord): ReservationMessage {
            return ReservationMessage(
                ev.id,
                ev.readFlag,
                ev.createDatetime.date,
                ev.bySalon,
                ev.author,
                ev.reservation ?: throw AssertionError("reservation is null.")
            )
        }
    }
}
