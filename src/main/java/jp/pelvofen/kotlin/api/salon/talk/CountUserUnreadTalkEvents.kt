/*
 * Asks the server for the count of unread salon talk events and returns it as an Int.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class CountUserUnreadTalkEvents: ResponseIsJsonObject<Int>("salon_talk/count_unreads") {
    init {
        setErrorDisplayEnabled(false)
    }

    override fun onResponse(ob: JSONObject): Int {
        // A missing or non-numeric data field gives 0.
        return ob.optInt("data")
    }
}
