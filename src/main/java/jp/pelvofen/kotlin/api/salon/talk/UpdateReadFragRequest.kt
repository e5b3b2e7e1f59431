/*
 * Marks a salon's talk as read on the server with error display turned off, and reports true for
 * any parsed reply.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class UpdateReadFragRequest(salonId: Int) : ResponseIsJsonObject<Boolean>("salon_talk/update_read_flag") {
    init {
        putParam("salon_id", salonId)
        setErrorDisplayEnabled(false)
    }

    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }
}
