/*
 * Phone-number row that also keeps the salon id and a reservation flag.
 */
package jp.pelvofen.app.model.salon.detail

class PhoneData(
    val salonId: Int,
    val reservationEnabled: Boolean,
    number: String
) : DetailData("電話番号", number)
