/*
 * Asks the server to set a salon's online booking acceptance request flag and parses the returned
 * info with the same factory that FetchOnlineBookingAcceptanceRequestInfo uses.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

class ToggleOnlineBookingAcceptanceRequest(val salonId: Int, requested: Boolean) : ResponseIsJsonObject<OnlineBookingAcceptanceRequestInfo>("salon/toggle_online_booking_acceptance_request") {
    init {
        putParam("salon_id", salonId)
        putParam("requested", requested)
    }

    override fun onResponse(ob: JSONObject): OnlineBookingAcceptanceRequestInfo {
        return OnlineBookingAcceptanceRequestInfo.generate(ob)
    }
}
