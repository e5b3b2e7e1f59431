/*
 * Holds a talk message whose body is a Thanks.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date
import jp.pelvofen.kotlin.model.profile.SimpleUser

class ThanksMessage(
        id: Int,
        readFlag: Boolean,
        createDate: Date,
        bySalon: Boolean,
        author: SimpleUser,
        val thanks : Thanks
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object {
        /**
         * Copies the shared message fields from the event. An event without thanks throws
         * AssertionError instead of returning a message, so only events that carry thanks can be
         * converted.
         */
        fun generate(ev: Event): ThanksMessage {
            return ThanksMessage(
                    ev.id,
                    ev.readFlag,
                    ev.createDate,
                    ev.bySalon,
                    ev.author,
                    ev.thanks ?: throw AssertionError("thanks is null.")
            )
        }
    }
}
