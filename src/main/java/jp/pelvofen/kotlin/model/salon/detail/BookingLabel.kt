/*
 * Holds a single Booking value and, unlike the row types, does not extend SalonDetail.
 */
package jp.pelvofen.kotlin.model.salon.detail

import jp.pelvofen.kotlin.model.salon.master.Booking

class BookingLabel(val booking: Booking)
