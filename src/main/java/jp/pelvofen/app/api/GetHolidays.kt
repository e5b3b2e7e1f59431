/*
 * Requests the holidays between min_date and max_date and collects each element of the response
 * data array, parsed by the Holiday factory, into a new list.
 */
package jp.pelvofen.app.api

import jp.pelvofen.app.util.JsonUtils
import org.json.JSONObject

class GetHolidays(
  minDate: String,
  maxDate: String
) : ResponseIsJsonObject<List<Holiday>>("get_holidays") {

  init {
    putParam("min_date", minDate)
    putParam("max_date", maxDate)
  }

  override fun onResponse(ob: JSONObject): List<Holiday> {
    return mutableListOf<Holiday>().apply {
      JsonUtils.parse(Holiday, ob.optJSONArray("data")) {
        add(it)
      }
    }
  }
}
