/*
 * Builds an image talk message from an Event through the companion Factory, copying the shared
 * Message fields and requiring the event's image.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.util.Factory

class ImageMessage(
    id: Int,
    readFlag: Boolean,
    createDate: Date,
    bySalon: Boolean,
    author: SimpleUser,
    val image: NBImage
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object : Factory<ImageMessage, Event> {
        override fun generate(data: Event): ImageMessage {
            return ImageMessage(
                data.id, data.readFlag, data.createDate, data.bySalon, data.author,
                data.image ?: throw AssertionError("imageUrl is null.")
            )
        }
    }
}
