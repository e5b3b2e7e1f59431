/*
 * Holds the selected kind, span and date indexes for a ranking request and renders them as a query
 * string. Dates come per span from JSON into a RankingDate and are picked by the selected span and
 * date indexes, falling back to today when none are loaded.
 */
package jp.pelvofen.kotlin.model.ranking

import java.io.Serializable
import java.util.Date

import jp.pelvofen.util.Dates

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

class RankingConditions(val kind: List<String>, val span: List<String>) : Serializable {
  var selectedKindIndex = 0
  var selectedSpanIndex = 0
  var selectedDateIndex = 0
  var date = RankingDate()

  val selectedIsoDate: String
    get() {
      val isoDate: String? =
          if (date.list.isNotEmpty()) {
            // Indexes outside the loaded lists throw here.
            date.list[selectedSpanIndex][selectedDateIndex]
          } else {
            null
          }
      return isoDate ?: Dates.formatIsoDate(Date())
    }

  val query: String
    get() = "span=$selectedSpanIndex&kind=$selectedKindIndex&date=$selectedIsoDate"

  fun loadDateFrom(ob: JSONObject): RankingConditions {
    date.loadFrom(listOf<JSONArray>(
        ob.optJSONArray("0"),
        ob.optJSONArray("1"),
        ob.optJSONArray("2"),
        ob.optJSONArray("3")
    ))
    return this
  }

  fun reset() {
    selectedKindIndex = 0
    selectedSpanIndex = 0
    selectedDateIndex = 0
  }

  /**
   * Compares only the selected indexes; the parameter type makes this an overload, not an override
   * of Any.equals.
   */
  fun equals(conditions: RankingConditions): Boolean =
      selectedKindIndex == conditions.selectedKindIndex &&
      selectedSpanIndex == conditions.selectedSpanIndex &&
      selectedDateIndex == conditions.selectedDateIndex

  companion object {
    @JvmStatic
    fun copy(target: RankingConditions): RankingConditions {
      val conditions = RankingConditions(target.kind, target.span).apply {
        selectedKindIndex = target.selectedKindIndex
        selectedSpanIndex = target.selectedSpanIndex
        selectedDateIndex = target.selectedDateIndex
        // Shares the RankingDate, so reloading dates on either copy affects both.
        date = target.date
      }
      return conditions
    }
  }
}
