/*
 * Error callback that removes the cache entry for the reservation's salon id and then shows a
 * dialog whose positive button runs CloseDialogCallback.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.fragment.dialog.SimpleDialog
import jp.pelvofen.kotlin.util.cache.SalonCache

class ErrorDialogCallback(private val fragment: ReservationConfirmFragment,
                          private val dialogParent: ReservationConfirmFragment)
    : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        SalonCache.instance().remove(fragment.reservationModel.salonId)
        // Because cancelable is false, the close button is the path meant to dismiss the dialog;
        // it sets the disable result and finishes the activity.
        SimpleDialog.show(dialogParent, "エラー", errorMessage, "閉じる", cancelable = false)
                .setPositiveCallback(CloseDialogCallback(fragment))
    }
}
