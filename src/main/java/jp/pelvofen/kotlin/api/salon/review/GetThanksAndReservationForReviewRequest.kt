/*
 * Fetches the salon and reservation that a review can be written for, together with any thanks
 * message. onResponse reads the data object directly and wraps the result in
 * ThanksAndReservationForReview, whose value is null when the response has no data.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.talk.Reservation
import jp.pelvofen.kotlin.model.salon.talk.Thanks
import org.json.JSONObject

/**
 * ありがとうメッセージと口コミ投稿のための予約を取得
 *
 * API Location: salon/reservation/for_review_request
 */
internal class GetThanksAndReservationForReviewRequest : ResponseIsJsonObject<ThanksAndReservationForReview>("salon/reservation/for_review_request") {

    override val responseDataKey: String?
        get() = "skip"

    override fun onResponse(ob: JSONObject): ThanksAndReservationForReview {
        // salon and reservation are required, and getJSONObject throws if either is absent. thanks
        // is optional and is read through optJSONObject and optLoadFrom.
        val value: ThanksAndReservationForReviewValue? = with(ob.optJSONObject("data")) {
            if (this != null) {
                ThanksAndReservationForReviewValue(
                    salon = Salon.generate(getJSONObject("salon")),
                    reservation = Reservation.generate(getJSONObject("reservation")),
                    thanks = Thanks.optLoadFrom(optJSONObject("thanks"))
                )
            } else {
                null
            }
        }
        return ThanksAndReservationForReview(value)
    }
}
