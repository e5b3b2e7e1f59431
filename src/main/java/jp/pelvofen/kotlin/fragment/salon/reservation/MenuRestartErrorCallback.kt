/*
 * Error callback that calls restartMenu(true) on the reservation activity and then shows the
 * message on the fragment.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class MenuRestartErrorCallback(private val fragment: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.reservationActivity.restartMenu(true)
        fragment.showError(message)
    }
}
