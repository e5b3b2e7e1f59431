/*
 * Asks the server for the newest unread thanks and returns it wrapped in UnreadThanks, with error
 * display turned off. The data object of the response holds thanks as a nested JSON object and
 * salon as a JSON string. The salon string is decoded with a lenient serializer that ignores
 * unknown keys and is then converted to Salon. When data is missing, the wrapper's value is null.
 */
package jp.pelvofen.app.api.salon.review

import jp.pelvofen.app.api.ResponseIsJsonObject
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.reservation.Thanks
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import kotlinx.serialization.json.Json
import org.json.JSONObject

class GetLatestUnreadThanksForVisit() : ResponseIsJsonObject<UnreadThanks>("salon/reservation/get_latest_unread_thanks") {
    companion object {
        private val format: Json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }
    override val responseDataKey = "skip"

    init {
        errorDisplayEnabled = false
        val id = NBPrefs.instance().latestReadThanksId
        // Ids of zero or below are not sent, so the request then goes out without
        // last_read_thanks_id.
        id.takeIf { it > 0 }?.let {
            putParam("last_read_thanks_id",it)
        }
    }

    override fun onResponse(ob: JSONObject): UnreadThanks {
        val dataUnreadThanks = ob.optJSONObject("data")
        return when(dataUnreadThanks) {
            null -> null
            else -> {
                val thanks = Thanks.generate(dataUnreadThanks.getJSONObject("thanks"))
                // salon arrives as a JSON string, not as a nested object, so getString reads it
                // and it is decoded separately; getString throws if the key is absent.
                val salonRecord = dataUnreadThanks.getString("salon").let { jsonString ->
                    format.decodeFromString(ServicesSalonsRecordSalonRecord.serializer(), jsonString)
                }
                val salon: Salon = Intermediary.ForSalon.convert(salonRecord)
                UnreadThanksValue(thanks, salon)
            }
        }.let { UnreadThanks(it) }
    }
}
