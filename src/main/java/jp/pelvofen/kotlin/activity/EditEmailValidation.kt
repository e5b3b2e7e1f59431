/*
 * Validates an email string. Empty input fails at once; otherwise UpdateEmailRequest runs with the
 * flag true, and only a true result finishes as SUCCESS. A request failure first stores its
 * message in validationError, then finishes as FAILURE.
 */
package jp.pelvofen.kotlin.activity

import jp.pelvofen.kotlin.api.account.UpdateEmailRequest
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.model.vatidation.TextValidation

class EditEmailValidation : TextValidation("email") {
    override fun validator(input: String) {
        if (input.isEmpty()) {
            finish(AbstractValidation.ValidationResult.FAILURE)
            return
        }
        UpdateEmailRequest(input, true, errorHandler)
                .success { result ->
                    finish(result.takeIf { it }?.run { AbstractValidation.ValidationResult.SUCCESS } ?: run { AbstractValidation.ValidationResult.FAILURE })
                }
                .failure { result ->
                    validationError = result.message
                    finish(AbstractValidation.ValidationResult.FAILURE)
                }
                .execute()
    }
}
