/*
 * Error callback that calls restartManicurist on the reservation activity and then shows the
 * message on the fragment.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class ManicuristRestartErrorCallback(private val fragment: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.reservationActivity.restartManicurist()
        fragment.showError(message)
    }
}
