/*
 * Sends a new push device token to the server, one request at a time, and skips empty tokens and
 * the token already stored. A successful response saves the token as the current one and clears
 * the temporary one.
 */
package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.util.NBPrefs
import org.json.JSONObject

class UpdateDeviceTokenRequest private constructor(val token: String) : PelvofenRequest<Boolean, JSONObject>("update_device_token") {

    companion object {
        // Allows only one request in flight at a time
        private var requestEnabled = true
        fun execute(token: String) {
            synchronized(this) {
                if (token.isEmpty()) return
                if (token == NBPrefs.instance().getFcmToken()) return
                if (!requestEnabled) return

                // The finish callback reopens this gate, which lets a later token through.
                requestEnabled = false
                UpdateDeviceTokenRequest(token)
                        .putParam("device_token", token)
                        .finish { requestEnabled = true }
                        .execute()
            }
        }
    }

    init {
        setErrorDisplayEnabled(false)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        prefs.setFcmToken(token)
        prefs.setTempFcmToken("")
        return true
    }

    /**
     * The whole response is passed to onResponse unchanged.
     */
    override fun createJsonResponse(ob: JSONObject): JSONObject {
        return ob
    }
}
