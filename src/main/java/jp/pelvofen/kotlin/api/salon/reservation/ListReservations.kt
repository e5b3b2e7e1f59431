/*
 * Requests one page of reservation history, at most 15 items, and continues from the model's
 * scrolling key when it has one; the response updates the history model, and its items array is
 * parsed into a ListModel of Reservation.
 */
package jp.pelvofen.kotlin.api.salon.reservation

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.salon.reservation.ReservationHistory
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class ListReservations(val model: ReservationHistory) : ResponseIsJsonObject<ListModel<Reservation>>("salon/reservation/list") {

    init {
        putParam("limit", 15)
        // An empty scrolling key sends no scrolling_key parameter, and any non-empty key is sent
        // as it is.
        val key = model.scrollingKey.isNotEmpty().let{ if (it) {model.scrollingKey } else {null}}
        key?.let {
            putParam("scrolling_key", key)
        }
    }

    override fun onResponse(ob: JSONObject): ListModel<Reservation> {
        // loadFrom is called for its effect on the model, and its return value is not used here.
        model.loadFrom(ob)
        return JsonUtils.parseArray(ListModel(), ob.optJSONArray("items"), Reservation)
    }
}
