/*
 * Error callback that calls restartCalendar on the reservation activity first and then shows the
 * message on the fragment.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class CalendarRestartErrorCallback(private val fragment: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.reservationActivity.restartCalendar()
        fragment.showError(message)
    }
}
