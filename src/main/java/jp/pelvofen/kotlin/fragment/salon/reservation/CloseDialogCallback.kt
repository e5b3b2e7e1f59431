/*
 * No-argument callback that sets Const.RESULT_DISABLE_RESERVATION as the activity result before
 * finishing, since a result set after finish would not reach the caller.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.util.Const

class CloseDialogCallback(private val fragment: ReservationConfirmFragment) : () -> Unit {
    override fun invoke() {
        fragment.reservationActivity.setResult(Const.RESULT_DISABLE_RESERVATION)
        fragment.reservationActivity.finish()
    }
}
