/*
 * Checks one contact-form field by sending a validation-only contact request with the target as
 * parameter name; success passes, while failure keeps the message and fails.
 */
package jp.pelvofen.kotlin.model.vatidation

import jp.pelvofen.kotlin.api.salon.MakeContactRequest

class SalonContactValidation(
        target: String = "",
        input: String = ""
) : TextValidation(target, input) {

    override fun validator(input: String) {
        MakeContactRequest(isValidation = true, errorHandler = errorHandler).putParam(errorHandler.target, input)
                .success { finish(ValidationResult.SUCCESS) }
                .failure {
                    setValidationError(it.message)
                    finish(ValidationResult.FAILURE)
                }
                .execute()
    }
}
