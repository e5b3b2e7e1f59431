/*
 * Asks the server for a continuation token tied to a destination URL and the former page. On
 * success it builds a server auth link from that token and opens it with an ACTION_VIEW intent.
 */
package jp.pelvofen.kotlin.api

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.util.PVManager
import org.json.JSONObject

class AuthTokenRequest(
        val url: String,
        val activity: AbstractActivity? = null
) : ResponseIsJsonObject<String>("account/issue_auth_continue_token") {
    init {
        this.putParam("destination_url", url)
        this.putParam("former_url", PVManager.instance().formerPageUri)
    }

    override fun onResponse(ob: JSONObject): String {
        // If data is null or empty, the result falls back to the unchanged destination URL, so the
        // view step still gets an address.
        if (ob.isNull("data")) return url
        val token = ob.optString("data", null)
        if (TextUtils.isEmpty(token)) return url
        return this.prefs.serverUrl + "auth/token/$token"
    }


    override fun onAfterSuccess(response: String) {
        // Nothing opens if no activity was given or the activity is already destroyed.
        activity?.takeIf { !it.isDestroyDone }?.let {
            it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response)))
        }
    }
}
