/*
 * Fetches daily reservable salon ids, whose response is a top-level JSON array. They are loaded
 * into the given ReservableDateList, which is returned.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.ReservableDateList
import org.json.JSONArray

class DailyReservableSalonIdsRequest(val model: ReservableDateList) : ResponseIsJsonArray<ReservableDateList>("salon/search/daily_reservable_salon_ids") {

  override fun onResponse(ob: JSONArray): ReservableDateList =
      model.loadFrom(ob)
}
