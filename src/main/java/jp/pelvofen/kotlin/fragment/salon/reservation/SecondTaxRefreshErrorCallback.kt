/*
 * Error callback that shows the message and then refreshes the model's tax indication, in the same
 * way as FirstTaxRefreshErrorCallback.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

class SecondTaxRefreshErrorCallback(private val fragment: ReservationConfirmFragment,
                                    private val model: ReservationConfirmFragment.ReservationConfirmModel)
    : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.showError(message)
        model.refreshTaxIndication()
    }
}
