/*
 * Asks for the newest unread thanks message, sending the last-read thanks id stored in NBPrefs
 * when there is one. responseDataKey is overridden to "skip", and onResponse reads the data object
 * itself. When data is present, it becomes a thanks and salon pair wrapped in UnreadThanks.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.talk.Thanks
import jp.pelvofen.kotlin.util.NBPrefs
import org.json.JSONObject

internal class GetLatestUnreadThanksForVisit : ResponseIsJsonObject<UnreadThanks>("salon/reservation/get_latest_unread_thanks") {

    override val responseDataKey: String?
        get() = "skip"

    init {
        val lastReadId: Int? = NBPrefs.instance().latestReadThanksId.let {
            // A stored id of zero or below is treated as none, so no parameter is sent. For
            // example, 0 sends nothing and 42 sends last_read_thanks_id 42.
            if (it <= 0) {
                null
            } else {
                it
            }
        }
        lastReadId?.let {
            putParam("last_read_thanks_id", lastReadId)
        }
    }

    override fun onResponse(ob: JSONObject): UnreadThanks {
        // A missing data object gives UnreadThanks a null value. When data exists, both thanks and
        // salon must be present, or getJSONObject throws.
        val value: UnreadThanksValue? = with(ob.optJSONObject("data")) {
            if (this != null) {
                UnreadThanksValue(
                    thanks = Thanks.generate(getJSONObject("thanks")),
                    salon = Salon.generate(getJSONObject("salon"))
                )
            } else {
                null
            }
        }
        return UnreadThanks(value)
    }
}
