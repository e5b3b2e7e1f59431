/*
 * Holds one list of date strings per input array, replacing all previous contents on each load,
 * keeping input order.
 */
package jp.pelvofen.kotlin.model.ranking

import java.io.Serializable

import org.json.JSONArray

class RankingDate : Serializable {
  val list = mutableListOf<List<String>>()

  fun loadFrom(array: List<JSONArray>) {
    list.clear()
    array.forEach { dates ->
      val array = mutableListOf<String>()
      (0 until dates.length()).forEach { array.add(dates.optString(it)) }
      list.add(array)
    }
  }
}
