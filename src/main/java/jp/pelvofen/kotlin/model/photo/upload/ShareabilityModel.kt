/*
 * Holds whether Twitter and Facebook sharing is enabled, either read from a JSON object or
 * refreshed by a request that receives this instance and reports to the callback.
 */
package jp.pelvofen.kotlin.model.photo.upload

import jp.pelvofen.kotlin.api.design.FetchShareableRequest
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import org.json.JSONObject

class ShareabilityModel : Observable() {
    var isEnabledTw:Boolean = false; private set
    var isEnabledFb:Boolean = false; private set

    fun loadFrom( ob:JSONObject ):ShareabilityModel
    {
        // optBoolean gives false for a missing key, so absent entries leave sharing disabled.
        isEnabledTw = ob.optBoolean("twitter")
        isEnabledFb = ob.optBoolean("facebook")
        return this
    }

    fun reload( callback:ResultCallback<ShareabilityModel> ) {
        FetchShareableRequest(this)
                .executeWith( callback )
    }
}
