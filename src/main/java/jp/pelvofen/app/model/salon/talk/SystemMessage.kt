/*
 * A talk message whose text comes straight from the event's content field.
 */
package jp.pelvofen.app.model.salon.talk

import java.util.Date
import jp.pelvofen.app.api.generated.ServicesRecordsUsersSimpleSimpleUserRecord
import jp.pelvofen.app.api.generated.ServicesTalksEventsTalkEventRecord

class SystemMessage(
    id: Int,
    readFlag: Boolean,
    createDate: Date,
    bySalon: Boolean,
    author: ServicesRecordsUsersSimpleSimpleUserRecord,
    val message: String
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        /**
         * Unlike the reservation and stamp factories, this does no null check. It maps content
         * directly to message.
         */
        fun generate(data: ServicesTalksEventsTalkEventRecord): SystemMessage {
            return SystemMessage(
                data.id,
                data.readFlag,
                data.createDatetime.date,
                data.bySalon,
                data.author,
                data.content
            )
        }
    }
}
