/*
 * Holds a text talk message, built from an event, and collects the http and https URLs in its text
 * when it is constructed.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.util.Factory

class TextMessage(
        id: Int,
        readFlag: Boolean,
        createDate: Date,
        bySalon: Boolean,
        author: SimpleUser,
        val message: String
) : Message(id, readFlag, createDate, bySalon, author) {
    companion object : Factory<TextMessage, Event> {
        private val httpsPattern = """https?://[\w/:%#$&\?\(\)~\.=\+\-]+""".toRegex()
        override fun generate(data: Event): TextMessage {
            return TextMessage(data.id, data.readFlag, data.createDate, data.bySalon, data.author, data.content)
        }
    }

    private val _urls = ArrayList<NBShareUrl>()
    val urls: List<NBShareUrl>
        get() = _urls

    /**
     * Runs after _urls is initialised because Kotlin runs initialisers in declaration order.
     */
    init {
        httpsPattern.findAll(message).forEach {
            _urls.add(NBShareUrl(it.value))
        }
    }
}
