/*
 * Observer callback that copies the validated input into the form's mail confirmation code.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.fragment.salon.ConfirmationCodeValidation
import jp.pelvofen.kotlin.model.common.AbstractObserver

class ConfirmationCodeObserver(private val codeValidation: ConfirmationCodeValidation,
                               private val fragment: ReservationConfirmFragment)
    : (AbstractObserver) -> Unit {
    override fun invoke(observer: AbstractObserver) {
        // The observer argument is unused, and on failure nothing is written, so the form keeps
        // its previous code.
        when (codeValidation.isSuccess) {
            true -> fragment.form.mailConfirmationCode = codeValidation.input
        }
    }
}
