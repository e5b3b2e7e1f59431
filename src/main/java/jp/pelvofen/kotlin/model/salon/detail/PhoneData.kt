package jp.pelvofen.kotlin.model.salon.detail

/**
 * Phone row with a fixed title and the number as data, plus the salon id and a reservation flag.
 */
class PhoneData(val salonId: Int, val reservationEnabled: Boolean, number: String) : DetailData("電話番号", number)
