/*
 * Represents a system message in a talk, carrying the shared message fields plus its text. The
 * companion factory builds one from an Event, using the event's content as the message.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.util.Factory

class SystemMessage(
    id: Int,
    readFlag: Boolean,
    createDate: Date,
    bySalon: Boolean,
    author: SimpleUser,
    val message: String
)
    : Message(id, readFlag, createDate, bySalon, author) {

    companion object : Factory<SystemMessage, Event> {
        override fun generate(data: Event): SystemMessage {
            return SystemMessage(data.id, data.readFlag, data.createDate, data.bySalon, data.author, data.content)
        }
    }

}
