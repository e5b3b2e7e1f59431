/*
 * Runs the "start" request only once a session exists. When prefs hold no session, expandedExecute
 * first obtains one through the session API, migrating if an older session flag is set, and then
 * calls itself again. With a session present, it enables the request and executes it. onResponse
 * copies the request id into crash logs and caches the photo tags, both timestamps and the tax
 * rate in prefs.
 */
package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.api.account.NBSessionRequest
import jp.pelvofen.kotlin.api.account.NBSessionRequestManager
import jp.pelvofen.kotlin.api.account.NBSessionResultCallback
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import org.json.JSONObject

class StartRequest(
        upgradeCallback: () -> Unit
) : ResponseIsJsonObject<JSONObject>("start") {

    /**
     * The guard is set just before execute(), so onRequestStart rejects any start that was not
     * made through expandedExecute.
     */
    private var requestEnabled: Boolean = false

    init {
        setNotifyUpgradeCallback(upgradeCallback)
    }

    override fun onResponse(ob: JSONObject): JSONObject {
        getResponseHeaders()["X_NB_REQUEST_ID"]?.let {
            CrashlyticsLogger.set("X_NB_REQUEST_ID", it.toString())
        }

        prefs.setPhotoTagsJson(ob.optJSONObject("photo_tags").toString())

        prefs.setStartApiTimestamp(ob.optDouble("timestamp").toString())
        prefs.setStartAppTimestamp(System.nanoTime())

        prefs.setTaxRate(ob.optDouble("tax_rate").toFloat())
        return ob
    }

    override fun onRequestStart() {
        if (!requestEnabled) {
            throw AssertionError("need call the expandedExecute method")
        }
    }

    fun expandedExecute() {
        requestEnabled = false

        if (prefs.getNbSession() == null) {
            val config = if (prefs.getHasV5Session()) NBSessionRequest.Config.Migrate else NBSessionRequest.Config.Initiate

            requestSessionApi(config.code, object : NBSessionResultCallback(config) {

                override fun success(response: NBSessionRequestManager) {
                    expandedExecute()
                }

                // Posted to repeatHandler so the retry runs later instead of inside this callback.
                override fun retryRequest() {
                    repeatHandler.post {
                        expandedExecute()
                    }
                }

                override fun failure(error: ResponseError) {
                    onError(error)
                }
            })

        } else {
            requestEnabled = true
            execute()
        }
    }

}
