/*
 * Error callback that shows the message on the fragment first and then asks the given confirm
 * model to refresh its tax indication.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class FirstTaxRefreshErrorCallback(private val fragment: ReservationConfirmFragment,
                                   private val model: ReservationConfirmFragment.ReservationConfirmModel)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showError(message)
        model.refreshTaxIndication()
    }
}
