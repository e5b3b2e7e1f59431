/*
 * Sends a salon id to the phone call history endpoint with error display off, and any JSON object
 * reply yields true.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class PhoneCallHistoryRequest(salonId: Int)
    : ResponseIsJsonObject<Boolean>("salon/phonecallhistory") {

    init {
        errorDisplayEnabled = false
        putParam("salon_id", salonId)
    }

    override fun onResponse(ob: JSONObject): Boolean = true
}
