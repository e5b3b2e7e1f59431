/*
 * Fetches the salon, the reservation and an optional thanks for a review request, and always
 * returns them inside a ThanksAndReservationForReview. In the data object, salon and reservation
 * are JSON strings, each decoded with a lenient serializer that ignores unknown keys; salon is
 * then converted to Salon. thanks is a nested object that may be absent. A missing data object
 * gives a wrapper whose value is null.
 */
package jp.pelvofen.app.api.salon.review

import jp.pelvofen.app.api.ResponseIsJsonObject
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.reservation.Thanks
import jp.pelvofen.app.util.Intermediary
import kotlinx.serialization.json.Json
import org.json.JSONObject

class GetThanksAndReservationForReviewRequest : ResponseIsJsonObject<ThanksAndReservationForReview>("salon/reservation/for_review_request") {
    companion object {
        private val format: Json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }
    override val responseDataKey = "skip"

    override fun onResponse(ob: JSONObject): ThanksAndReservationForReview {
        val dataForReview = ob.optJSONObject("data")
        return when(dataForReview) {
            null -> null
            else -> {
                val salonRecord = dataForReview.getString("salon").let { jsonString ->
                    format.decodeFromString(ServicesSalonsRecordSalonRecord.serializer(), jsonString)
                }
                val salon: Salon = Intermediary.ForSalon.convert(salonRecord)
                val reservation: ServicesReservationRecordReservationRecord =
                    dataForReview.getString("reservation").let { jsonString ->
                        format.decodeFromString(ServicesReservationRecordReservationRecord.serializer(), jsonString)
                    }
                // Unlike salon and reservation, thanks is optional: optJSONObject returns null for
                // a missing key, and that null goes straight to optLoadFrom.
                val thanks: Thanks? = Thanks.optLoadFrom(dataForReview.optJSONObject("thanks"))

                ThanksAndReservationForReviewValue(salon, reservation, thanks)
            }
        }.let { ThanksAndReservationForReview(it) }
    }
}
