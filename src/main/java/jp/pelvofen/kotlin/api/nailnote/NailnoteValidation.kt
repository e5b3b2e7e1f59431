/*
 * Base validation for nail note fields: it starts in the success state and, unless an optional
 * field is empty, checks the value through an EditNailnote request.
 */
package jp.pelvofen.kotlin.api.nailnote

import jp.pelvofen.kotlin.model.vatidation.AbstractInputValidation
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation

open class NailnoteValidation(target: String, input: String = "") : AbstractInputValidation(target, input) {

    /**
     * Starting as success keeps untouched fields from blocking the form's update check.
     */
    init {
        finish(AbstractValidation.ValidationResult.SUCCESS)
    }

    /**
     * Visited date and image targets are not listed, so an empty value for them still goes to the
     * request.
     */
    private fun optional(target: String): Boolean {
        return when (target) {
            TARGET_GELS -> true
            TARGET_MEMO -> true
            TARGET_DURATION -> true
            TARGET_PRICE -> true
            else -> false
        }
    }

    companion object {
        const val TARGET_GELS = "gels"
        const val TARGET_MEMO = "memo"
        const val TARGET_IMAGE = "images."
        const val TARGET_DURATION = "duration"
        const val TARGET_PRICE = "price"
        const val TARGET_DATE = "visited_date"
    }

    override fun validator(input: String) {
        if (input.isEmpty() && optional(validationTarget)) {
            finish(AbstractValidation.ValidationResult.SUCCESS)
        } else {
            // The boolean from success decides the result; a failure stores its message as the
            // validation error and fails.
            EditNailnote(null, true, this.errorHandler)
                    .putParam(validationTarget, input)
                    .success {
                        finish(if (it) AbstractValidation.ValidationResult.SUCCESS else AbstractValidation.ValidationResult.FAILURE)
                    }
                    .failure {
                        setValidationError(it.message)
                        finish(AbstractValidation.ValidationResult.FAILURE)
                    }
                    .execute()
        }
    }

}
