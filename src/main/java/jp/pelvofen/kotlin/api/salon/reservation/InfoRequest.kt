/*
 * Fetches the data a reservation form needs for one salon by sending the model's salon id, and
 * hands the JSON response back to that same model.
 */
package jp.pelvofen.kotlin.api.salon.reservation

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import org.json.JSONObject

/**
 * 予約に必要な情報を取得
 *
 * API Location: salon/reservation/info
 */
class InfoRequest(val model: ReservationFormModel) : ResponseIsJsonObject<ReservationFormModel>("salon/reservation/info") {
    init {
        putParam("id", model.salonId)
        putParam("omit_visit_times", true)
    }

    /**
     * Returns the result of loadFrom on the model passed to the constructor, so no separate object
     * is built here.
     */
    override fun onResponse(ob: JSONObject): ReservationFormModel {
        return model.loadFrom(ob)
    }

}
