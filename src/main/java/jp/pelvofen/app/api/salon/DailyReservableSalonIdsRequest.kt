/*
 * Requests "salon/search/daily_reservable_salon_ids" and hands the JSON array response to the
 * supplied ReservableDateList through its loadFrom method.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.api.ResponseIsJsonArray
import jp.pelvofen.app.model.ReservableDateList
import org.json.JSONArray

class DailyReservableSalonIdsRequest(val model: ReservableDateList) : ResponseIsJsonArray<ReservableDateList>("salon/search/daily_reservable_salon_ids") {
    override fun onResponse(ob: JSONArray): ReservableDateList {
        return model.loadFrom(ob)
    }
}
