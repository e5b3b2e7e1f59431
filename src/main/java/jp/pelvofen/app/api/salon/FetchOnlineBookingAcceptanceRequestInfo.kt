/*
 * Fetches one salon's online booking acceptance request info, sending salon_id and turning the
 * JSON object response into OnlineBookingAcceptanceRequestInfo through its generate factory.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

class FetchOnlineBookingAcceptanceRequestInfo(val salonId: Int) : ResponseIsJsonObject<OnlineBookingAcceptanceRequestInfo>("salon/get_online_booking_acceptance_request_info") {
    init {
        putParam("salon_id", salonId)
    }

    override fun onResponse(ob: JSONObject): OnlineBookingAcceptanceRequestInfo {
        return OnlineBookingAcceptanceRequestInfo.generate(ob)
    }
}
