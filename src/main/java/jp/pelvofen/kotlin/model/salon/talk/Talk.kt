/*
 * Builds a salon talk summary from a JSON object and lets its latest message text change after
 * creation. The factory reads the salon, the latest message and its timestamp, the unread count
 * and the reservations. The latestMessage setter stores the new text and calls notifyUpdate while
 * holding the talk's lock.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import jp.pelvofen.util.Dates
import org.json.JSONObject

class Talk(
    val id: Int,
    val salon: Salon,
    latestMessage: String,
    val latestMessageDate: Date,
    val latestReservation: Reservation?,
    val unreadCount: Int,
    val ongoingReservations: MutableList<Reservation>
) : Record() {

    companion object : ItemFactory<Talk> {
        override fun generate(ob: JSONObject): Talk {

            // The result may be null, and then the ongoing list is kept exactly as parsed.
            val latestReservation = Reservation.optLoadFrom(ob.optJSONObject("latest_reservation"))

            // If Dates.parse returns null for latest_message_datetime, generation fails with
            // AssertionError instead of producing a talk.
            return Talk(
                ob.optInt("id"),
                Salon.generate(ob.optJSONObject("salon")),
                ob.optString("latest_message"),
                Dates.parse(ob.optLong("latest_message_datetime")) ?: throw AssertionError("latest_message_datetime is null."),
                latestReservation,
                ob.optInt("unread_count"),
                mutableListOf(ob.optJSONArray("ongoing_reservations"), Reservation).also {
                    // Put the latest reservation first, without keeping a duplicate of it
                    if (latestReservation != null) {
                        // For example, ongoing ids [5, 7] with latest reservation 7 become [7, 5],
                        // and with latest reservation 9 they become [9, 5, 7].
                        it.firstOrNull { it.id == latestReservation.id }?.also(it::remove)
                        it.add(0, latestReservation)
                    }
                }
            )
        }
    }

    var latestMessage: String = latestMessage
        set(value) {
            // The write and the notification happen under one lock, so two concurrent setters
            // cannot interleave their store and notify steps.
            synchronized(this) {
                field = value
                notifyUpdate()
            }
        }

}
