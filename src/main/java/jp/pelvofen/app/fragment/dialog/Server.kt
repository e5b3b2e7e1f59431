/*
 * Builds Server records from JSON, making url and api_url always end with a slash so paths can be
 * appended directly, while a missing desc becomes empty.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.util.ItemFactory

import org.json.JSONObject

class Server(
    val url: String,
    val desc: String,
    val apiUrl: String
): Record() {
    companion object: ItemFactory<Server> {
        /**
         * Appends a slash only when one is missing, so "a" becomes "a/" and "a/" stays unchanged.
         */
        private fun String.makeSlash(): String {
            return if (!this.endsWith("/")) this + "/" else this
        }

        override fun generate(data: JSONObject): Server {
            return Server(
                url = data.optString("url").makeSlash(),
                desc = data.optString("desc", ""),
                apiUrl = data.optString("api_url").makeSlash()
            )
        }
    }
}
