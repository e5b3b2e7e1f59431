/*
 * Maps a JSON object's name and title strings onto a credit card entry.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class CreditCard(val name: String,
                 val title: String) {
    companion object : ItemFactory<CreditCard> {
        /**
         * optString without a fallback gives an empty string for a missing key.
         */
        override fun generate(data: JSONObject) =
                CreditCard(
                        name = data.optString("name"),
                        title = data.optString("title")
                )
    }
}
