/*
 * Wraps a parsed DatetimePattern together with the raw pattern object from the same JSON.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.model.salon.DatetimePattern
import jp.pelvofen.kotlin.util.ItemFactory
import org.json.JSONObject

class ReservationDatetimePattern(val data: DatetimePattern, val pattern: JSONObject) {
    companion object : ItemFactory<ReservationDatetimePattern> {
        override fun generate(data: JSONObject) : ReservationDatetimePattern {
            // Throws NullPointerException when "pattern" is absent or is not an object.
            return ReservationDatetimePattern(DatetimePattern.generate(data), data.optJSONObject("pattern")!!)
        }
    }
}
