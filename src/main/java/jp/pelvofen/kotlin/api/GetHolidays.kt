/*
 * Requests the holidays between two date strings. Each item parsed from the response's data array
 * is collected into a new list.
 */
package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class GetHolidays(minDate: String, maxDate: String) : ResponseIsJsonObject<List<Holiday>>("get_holidays"){
    init {
        putParam("min_date", minDate)
        putParam("max_date", maxDate)
    }

    override fun onResponse(ob: JSONObject): List<Holiday> {
        val result = mutableListOf<Holiday>()
        JsonUtils.parse(Holiday, ob.optJSONArray("data")) { result.add(it) }
        return result
    }
}
