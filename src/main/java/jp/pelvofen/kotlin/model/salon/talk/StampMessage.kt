/*
 * Wraps a Stamp as a chat Message, copying the shared message fields from an Event.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date

import jp.pelvofen.kotlin.model.profile.SimpleUser

class StampMessage(
        id: Int,
        readFlag: Boolean,
        createDate: Date,
        bySalon: Boolean,
        author: SimpleUser,
        val stamp: Stamp
) : Message(id, readFlag, createDate, bySalon, author) { companion object {
        /**
         * Call this only for events that carry a stamp; a null stamp throws AssertionError.
         */
        fun generate(ev: Event): StampMessage {
            return StampMessage(
                    ev.id, ev.readFlag, ev.createDate, ev.bySalon, ev.author,
                    ev.stamp ?: throw AssertionError("stamp is null.")
            )
        }
    }
}
