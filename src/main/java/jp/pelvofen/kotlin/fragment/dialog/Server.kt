/*
 * A server entry with a site URL, a description and an API URL, built from JSON. Both URLs are
 * normalized to end with a slash.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Server(val url: String, val desc: String, val apiUrl: String) : Record() {
    companion object : ItemFactory<Server> {

        // Ensures the URL ends with a slash
        private fun format(url : String) : String {
            // For example "a/b" becomes "a/b/"; a missing key gives optString's "" and so "/".
            if (!url.endsWith("/")) {
                return url + "/"
            }
            return url
        }

        override fun generate(data: JSONObject): Server {
            return Server(format(data.optString("url")),
                    data.optString("desc", ""),
                    format(data.optString("api_url"))
            )
        }
    }
}
