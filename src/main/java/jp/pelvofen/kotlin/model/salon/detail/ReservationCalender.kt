package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.reservation.Schedules

/**
 * Detail item pairing a salon id with a Schedules value.
 */
class ReservationCalender(val salonId: Int, val schedule: Schedules) : SalonDetail()
