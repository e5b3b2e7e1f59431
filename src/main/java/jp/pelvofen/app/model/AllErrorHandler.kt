/*
 * Sends API error fields to matching validations when possible. Otherwise it yields the server
 * message, which displayError shows as an error toast. Subclasses supply the validations and the
 * onError hook.
 */
package jp.pelvofen.app.model

import android.os.Looper

import jp.pelvofen.app.api.ResponseError
import jp.pelvofen.app.model.vatidation.AbstractValidation
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.view.common.ValidateErrorHandler

abstract class AllErrorHandler(
    looper: Looper
): ValidateErrorHandler<ResponseError>("", looper) {

    abstract val validationList: List<AbstractValidation<*>>

    abstract fun onError()

    override fun parseError(error: ResponseError?): String? {
        if (error == null) {
            return ""
        }

        val validationList = this.validationList
        var hasError = 0

        // Each error key goes to the first validation with the same target. If that validation's
        // handler accepts the error, the validation is finished as FAILURE and counted.
        error.errors.keys.forEach {
            val validation = validationList.firstOrNull { v -> v.validationTarget == it }
            if (validation != null && validation.errorHandler.postError(error)){
                validation.finish(AbstractValidation.ValidationResult.FAILURE)
                hasError++
            }
        }

        // When any field matched, onError runs and an empty message is returned. Otherwise the
        // response's own message is returned.
        if (hasError > 0) {
            onError()
            return ""
        } else {
            return error.message
        }
    }

    override fun displayError(message: String) {
        AppToast.instance().error(message)
    }
}
