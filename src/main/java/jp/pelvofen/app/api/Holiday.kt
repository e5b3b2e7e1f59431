/*
 * Holiday entry built from JSON, whose ISO date string is parsed and then held as a DateModel made
 * from its epoch milliseconds and the yyyy-MM-dd pattern.
 */
package jp.pelvofen.app.api

import java.util.Date
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.ItemFactory
import org.json.JSONObject

class Holiday(
  date: Date,
  val name: String
) {

  /**
   * The companion's private PATTERN is reachable here because a class can see the private members
   * of its companion.
   */
  val date = DateModel(date.time, Holiday.PATTERN)

  companion object : ItemFactory<Holiday> {

    private const val PATTERN = "yyyy-MM-dd"

    override fun generate(data: JSONObject): Holiday {
      return Holiday(
        date = Dates.parseIsoDate(data.optString("date")),
        name = data.optString("name")
      )
    }
  }
}
