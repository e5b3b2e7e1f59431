/*
 * Builds a validation-capable request to salon/reservation/cancel that sends the reservation id
 * and the cancellation reason, and passes validation mode and the error handler straight to
 * ValidationRequest.
 */
package jp.pelvofen.kotlin.api.salon.reservation

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.account.ValidationRequest
import jp.pelvofen.model.core.validation.ValidateErrorHandler

/**
 * 予約キャンセル
 * API Location: salon/reservation/cancel
 */
class CancelReservation(reservationId: Int, reason: String, validationMode: Boolean = false, errorHandler: ValidateErrorHandler<ResponseError>? = null) : ValidationRequest("salon/reservation/cancel", validationMode, errorHandler) {

    init {
        putParam("id", reservationId)
        putParam("reason", reason)
    }
}
