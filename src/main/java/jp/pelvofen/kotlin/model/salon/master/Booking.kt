/*
 * Builds a booking-options record from a JSON object's four boolean flags and picks a display
 * label from them.
 */
package jp.pelvofen.kotlin.model.salon.master

import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class Booking(val isAvailable: Boolean,
              val isInstant: Boolean,
              val isOnlyRegularCustomers: Boolean,
              val namingRequired: Boolean) {
    companion object : ItemFactory<Booking> {
        /**
         * Any flag whose key is missing is read as false.
         */
        override fun generate(data: JSONObject): Booking =
                Booking(
                        data.optBoolean("available"),
                        data.optBoolean("instant"),
                        data.optBoolean("only_regular_customers"),
                        data.optBoolean("naming_required")
                )
    }

    /**
     * The flags are checked in order, so isOnlyRegularCustomers outranks isInstant: with both true
     * the label is リピート限定, and with neither it falls to the request label.
     */
    val name: String
        get() = when {
            isOnlyRegularCustomers -> "リピート限定"
            isInstant -> "即時予約"
            else -> "リクエスト予約"
        }
}
