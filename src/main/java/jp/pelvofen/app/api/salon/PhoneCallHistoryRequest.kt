/*
 * Sends salon_id to "salon/phonecallhistory" with error display turned off; any JSON object
 * response yields true.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.ResponseIsJsonObject
import org.json.JSONObject

class PhoneCallHistoryRequest(salonId: Int) : ResponseIsJsonObject<Boolean>("salon/phonecallhistory") {
    init {
        errorDisplayEnabled = false
        putParam("salon_id", salonId)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }
}
