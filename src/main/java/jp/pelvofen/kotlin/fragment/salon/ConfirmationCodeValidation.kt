/*
 * Validation keyed mail_confirmation_code whose value is set directly, not typed.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.vatidation.AbstractValidation

class ConfirmationCodeValidation(): AbstractValidation<String>(
    key = "mail_confirmation_code", defaultInput = ""
) {

    /**
     * Stores the code and immediately marks the validation successful.
     */
    fun setConfirmationCode(code: String) {
        input = code
        finish(ValidationResult.SUCCESS)
    }

    /**
     * Intentionally empty: no check runs on the input.
     */
    override fun validator(input: String) {}

}
