/*
 * Represents one talk event parsed from a JSON object, with optional image, reservation, thanks
 * and stamp parts. The companion factory reads each field with org.json's opt* getters, so missing
 * keys fall back to defaults rather than failing. The one exception is create_datetime: if the
 * parsed date is null, generation throws an AssertionError. An unrecognised kind string stays null
 * on the event instead of raising an error.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.profile.SimpleUser
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.util.Dates

import org.json.JSONObject

class Event(
        val id: Int,
        val kind: Event.Kind?,
        val readFlag: Boolean,
        val createDate: Date,
        val bySalon: Boolean,
        val author: SimpleUser,
        val content: String,
        val image: NBImage?,
        val reservation: Reservation?,
        val thanks: Thanks?,
        val stamp: Stamp?
) : Record() {

    /**
     * Pairs are appended with no separator between them, so the text reads like
     * "id=3kind=messagereadFlag=false…". Any absent part prints as "null".
     */
    override fun toString(): String {
        return StringBuilder()
                .append("id=$id")
                .append("kind=${kind?.value ?: "null"}")
                .append("readFlag=$readFlag")
                .append("create_datetime=${createDate.time}")
                .append("bySalon=$bySalon")
                .append("author=${author.displayName}")
                .append("content=$content")
                .append("imageUrl=${image?.get_q85_Url(jp.pelvofen.kotlin.model.NBImage.Size._640) ?: "null"}")
                .append("reservation=${reservation?.content}")
                .append("thanks=${thanks?.message ?: "null"}")
                .append("stamp=${stamp?.name ?: "null"}")
                .toString()
    }

    enum class Kind(val value: String) {
        Message("message"),
        Contact("contact"),
        Image("image"),
        Reservation("reservation"),
        System("system"),
        Thanks("thanks"),
        Stamp("stamp");

        companion object {

            @JvmStatic
            fun lookup(value: String): Kind? {
                // Linear search over the seven constants. Any value without an exact,
                // case-sensitive match returns null.
                return Kind.values().find { it.value == value }
            }
        }
    }

    companion object : ItemFactory<Event> {
        override fun generate(ob: JSONObject): Event {
            // optInt yields 0 when "id" is missing or not numeric.
            val id = ob.optInt("id")
            // A null kind is kept on the event, and EventExpandedModel.generateMessage renders it
            // as a plain Message.
            val kind = Kind.lookup(ob.optString("kind"))
            val readFlag = ob.optBoolean("read_flag")
            // This is the only field whose absence aborts parsing of the whole event.
            val createDate = Dates.parse(ob.optLong("create_datetime")) ?: throw AssertionError("create_datetime is null.")
            val bySalon = ob.optBoolean("by_salon")
            val author = SimpleUser.generate(ob.optJSONObject("author"))
            // Content defaults to an empty string, so it is never null.
            val content = ob.optString("content", "")
            val image = NBImage.CREATOR.optLoadFrom(ob.optJSONObject("image"))
            val reservation = Reservation.optLoadFrom(ob.optJSONObject("reservation"))
            val thanks = Thanks.optLoadFrom(ob.optJSONObject("thanks"))
            val stamp = Stamp.optLoadFrom(ob.optJSONObject("stamp"))

            return Event(id, kind, readFlag, createDate, bySalon, author, content, image, reservation, thanks, stamp)
        }
    }
}
