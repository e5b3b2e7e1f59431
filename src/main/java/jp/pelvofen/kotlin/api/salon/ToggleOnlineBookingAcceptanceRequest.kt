/*
 * Sends the requested online booking acceptance state for a salon and parses the reply into fresh
 * info. OnlineBookingAcceptanceRequestInfoModel.toggle stores that info as its cache on success.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class ToggleOnlineBookingAcceptanceRequest(val salonId: Int, isRequested: Boolean)
    : ResponseIsJsonObject<OnlineBookingAcceptanceRequestInfo>("salon/toggle_online_booking_acceptance_request") {

    init {
        putParam("salon_id", salonId)
        putParam("requested", isRequested)
    }

    override fun onResponse(ob: JSONObject): OnlineBookingAcceptanceRequestInfo = OnlineBookingAcceptanceRequestInfo.generate(ob)
}
