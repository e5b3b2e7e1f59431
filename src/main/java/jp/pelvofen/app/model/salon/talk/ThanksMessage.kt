/*
 * Models a talk message that carries a thanks-for-visit record from a reservation. generate builds
 * it from a talk event record and throws AssertionError when the event's thanks field is null.
 * Callers must therefore use it only for events that include thanks data.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesReservationRecordThanksForVisitRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord

class ThanksMessage(id: Int, readFlag: Boolean, createDate: Date, bySalon: Boolean, author: ServicesRecordsUsersSimpleSimpleUserRecord, val thanks: ServicesReservationRecordThanksForVisitRecord) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        fun generate(ev: ServicesTalksEventsTalkEventRecord): ThanksMessage {
            return ThanksMessage(
                    ev.id,
                    ev.readFlag, ev.createDatetime.date,
                    ev.bySalon, ev.author,
                    ev.thanks ?: throw AssertionError("thanks is null."))
        }
    }
}
