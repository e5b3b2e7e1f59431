/*
 * Asks the server to make a salon accept online booking. The JSON reply passes through unchanged
 * and any reply maps to true.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.PelvofenRequest

import org.json.JSONObject

class RequestToAcceptOnlineBookingRequest(salonId: Int) : PelvofenRequest<Boolean, JSONObject>("salon/request_to_accept_online_booking") {

    init {
        putParam("salon_id", salonId)
    }

    override fun onResponse(ob: JSONObject): Boolean = true

    override fun createJsonResponse(ob: JSONObject): JSONObject = ob
}
