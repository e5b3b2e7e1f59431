/*
 * Error callback that ignores the message and calls showErrorForInstantBooking on the reservation
 * activity.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class InstantBookingErrorCallback(private val fragment: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.reservationActivity.showErrorForInstantBooking()
    }
}
