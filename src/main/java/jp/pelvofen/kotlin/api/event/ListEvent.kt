/*
 * Builds the event list request for a MeetingEvents model and loads the JSON reply back into that
 * same model. Optional filters and the model's scrolling key become request parameters, and a
 * header limits which fields come back.
 */
package jp.pelvofen.kotlin.api.event

import java.net.HttpURLConnection

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.event.MeetingEvents

import org.json.JSONObject

class ListEvent(
    val model: MeetingEvents,
    onlyApplied: Boolean? = null,
    excludeEntryEnded: Boolean? = null
) : ResponseIsJsonObject<MeetingEvents>("event/list") {

    override fun expandedConnection(connection: HttpURLConnection) {
        // Restricts every returned item to id, title, images and the two entry times.
        connection.setRequestProperty("X-API-Included-Fields", "*.id *.title *.images *.entry_begun *.entry_ended")
    }

    override fun onResponse(ob: JSONObject): MeetingEvents {
        // Returns the model itself after loading, so the caller and this request share one object.
        return model.loadFrom(ob) as MeetingEvents
    }

    init {
        // A null filter adds no parameter at all, so the server's default applies.
        if (onlyApplied != null) {
            putParam("only_applied", onlyApplied)
        }
        if (excludeEntryEnded != null) {
            putParam("exclude_entry_ended", excludeEntryEnded)
        }
        // An empty scrolling key counts as none, so no key is sent and the first page is asked
        // for.
        val scrollingKey = model.scrollingKey.let { if (0 < it.length) it else null }
        if (scrollingKey != null) {
            putParam("scrolling_key", scrollingKey)
        }
    }
}
