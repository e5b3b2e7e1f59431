/*
 * Validates an agreement flag locally. toggle flips the flag and submits "selected" or an empty
 * string, and only a non-empty value succeeds.
 */
package jp.pelvofen.kotlin.model.vatidation.reservation

import android.text.TextUtils
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation.ValidationResult

class NotesValidation(val errorCallback: (String) -> Unit) : ReservationInputValidation("agreed_notice_then") {
    var selected = false
        private set

    override fun validator(input: String) {
        finish( if (!TextUtils.isEmpty(input)) ValidationResult.SUCCESS else ValidationResult.FAILURE)
    }

    /**
     * On an error it clears the flag and marks failure before passing the message to the callback
     * and then the base handler.
     */
    override fun beforeDisplayError(message: String) {
        selected = false
        finish(ValidationResult.FAILURE)
        errorCallback(message)
        super.beforeDisplayError(message)
    }

    fun toggle() {
        selected = !selected
        execute(if (selected) "selected" else "")
    }
}
