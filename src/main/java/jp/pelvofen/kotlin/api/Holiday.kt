/*
 * Holds a named holiday whose date is wrapped in a DateModel with the yyyy-MM-dd pattern, built
 * from JSON by the companion factory.
 */
package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.util.Dates
import org.json.JSONObject
import java.util.Date

class Holiday(date: Date, val name: String) {
    val date = DateModel(date.time, "yyyy-MM-dd")

    companion object : ItemFactory<Holiday> {
        override fun generate(data: JSONObject): Holiday? {
            return Holiday(Dates.parseIsoDate(data.optString("date")), data.optString("name"))
        }
    }
}
