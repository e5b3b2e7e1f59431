/*
 * Holds a thank-you message with its customer, images and reservation, parsed from a JSON object
 * by its companion factory.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONObject

class Thanks(
        val id : Int,
        val customerName : String,
        val message : String,
        val images : ListModel<NBImage>,
        val reservation : Reservation,
        val nailnoteId : Int,
        val reviewId : Int,
        val photoId : Long
) {
    companion object : ItemFactory<Thanks> {
        /**
         * Missing numeric fields fall back to 0 through optInt and optLong. Reservation uses
         * getJSONObject, so a missing or non-object "reservation" throws JSONException, and no
         * Thanks is created.
         */
        override fun generate(data: JSONObject): Thanks {
            return Thanks(
                    data.optInt("id"),
                    data.optString("customer_name"),
                    data.optString("message"),
                    JsonUtils.parseArray(ListModel(), data.optJSONArray("images"), NBImage.CREATOR),
                    Reservation.generate(data.getJSONObject("reservation")),
                    data.optInt("nailnote_id"),
                    data.optInt("review_id"),
                    data.optLong("photo_id")
            )
        }
    }
}
