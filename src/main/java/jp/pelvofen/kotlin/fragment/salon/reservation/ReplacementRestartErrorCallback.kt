/*
 * Error callback that calls restartReplacement on the reservation activity and then shows the
 * message on the fragment.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class ReplacementRestartErrorCallback(private val fragment: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.reservationActivity.restartReplacement()
        fragment.showError(message)
    }
}
