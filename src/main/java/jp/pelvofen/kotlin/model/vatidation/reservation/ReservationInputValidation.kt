/*
 * Checks one reservation field on the server. validator sends the field's target and input as a
 * validation-only MakeReservationRequest, and the response's boolean sets success or failure.
 */
package jp.pelvofen.kotlin.model.vatidation.reservation

import jp.pelvofen.kotlin.api.salon.reservation.MakeReservationRequest
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation.ValidationResult
import jp.pelvofen.kotlin.model.vatidation.TextValidation

open class ReservationInputValidation(target: String) : TextValidation(target) {
    override fun validator(input: String) {
        MakeReservationRequest(validation = true, errorHandler = errorHandler).putParam(validationTarget, input).success {
            finish( if (it) ValidationResult.SUCCESS else ValidationResult.FAILURE)
        }.failure {
            // Stores the failure's message in validationError before marking failure.
            validationError = it.message
            finish(ValidationResult.FAILURE)
        }.execute()
    }
}
