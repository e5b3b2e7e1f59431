/*
 * Sends salon_id to "salon/request_to_accept_online_booking"; createJsonResponse passes the JSON
 * object through unchanged and onResponse ignores it, returning true.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.PelvofenRequest
import org.json.JSONObject

/**
 * ネット予約受け入れリクエストAPI
 */
class RequestToAcceptOnlineBookingRequest(salonId: Int) : PelvofenRequest<Boolean, JSONObject>("salon/request_to_accept_online_booking") {
    init {
        putParam("salon_id", salonId)
    }

    override fun createJsonResponse(ob: JSONObject): JSONObject {
        return ob
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }
}
