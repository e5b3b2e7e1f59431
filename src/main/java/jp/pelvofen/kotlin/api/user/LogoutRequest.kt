/*
 * Logs the account out and treats any parsed reply as success.
 */
package jp.pelvofen.kotlin.api.user

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class LogoutRequest : ResponseIsJsonObject<Boolean>("account/logout") {
    override fun onResponse(ob: JSONObject): Boolean {
        return true
    }
}
