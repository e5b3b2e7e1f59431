/*
 * Checks one review-form field by sending a validation-only review post with the field key and
 * text, then finishes with the boolean the request returns.
 */
package jp.pelvofen.kotlin.model.vatidation

import jp.pelvofen.kotlin.api.salon.review.PostReviewRequest
import jp.pelvofen.kotlin.model.salon.review.ReviewForm

class SalonReviewValidation(
    target: ReviewForm.Validatable,
    private val reviewId: Int,
    input: String = ""
) : TextValidation(target.key, input) {

    override fun validator(input: String) {
            PostReviewRequest(isValidation = true, errorHandler = errorHandler)
                .putParam(validationTarget, input)
                .apply {
                    // A reviewId of 0 or below sends no id parameter at all.
                    if (reviewId > 0) {
                        putParam("id", reviewId)
                    }
                }
                .success {
                    finish(if (it) ValidationResult.SUCCESS else ValidationResult.FAILURE)
                }
                .failure {
                    setValidationError(it.message)
                    finish(ValidationResult.FAILURE)
                }
                .execute()
    }
}
