/*
 * A talk message that carries a stamp record along with the common Message fields.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord

class StampMessage(
    id: Int,
    readFlag: Boolean,
    createDate: Date,
    bySalon: Boolean,
    author: ServicesRecordsUsersSimpleSimpleUserRecord,
    val stamp: ServicesMiscStampStampRecord
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        /**
         * Same mapping as the other message factories, but throws AssertionError when the event
         * has no stamp, so call it only for stamp events.
         */
        fun generate(ev: ServicesTalksEventsTalkEventRecord): StampMessage {
            return StampMessage(
                ev.id,
                ev.readFlag,
                ev.createDatetime.date,
                ev.bySalon,
                ev.author,
                ev.stamp ?: throw AssertionError("stamp is null.")
            )
        }
    }
}
