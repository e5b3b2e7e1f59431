/*
 * Holds a menu option's name, price and duration, read from JSON, along with a price label that
 * uses a yen sign and thousands separators.
 */
package jp.pelvofen.kotlin.model.salon

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Option(
    val name:String,
    val price:Int,
    val duration:Int,
    val emptyMode: Boolean = false
) {

    /**
     * For example, a price of 12000 gives "¥12,000", grouped by the default locale.
     */
    val displayPrice = String.format("\u00a5%,d", price)


    companion object : ItemFactory<Option> {
        override fun generate(data: JSONObject): Option {
            // Missing keys read as an empty name and as a price and duration of 0.
            val name = data.optString("name")
            val price = data.optInt("price")
            val duration = data.optInt("duration")

            return Option(name, price, duration)
        }

        @JvmStatic
        fun dummy(): Option {
            return Option("オフなし", 0, 0, true)
        }
    }
}
