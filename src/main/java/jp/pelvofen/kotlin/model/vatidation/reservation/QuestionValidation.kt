/*
 * Validates one question answer locally, succeeding only on non-empty input. chose submits the
 * option id as text, and displayError marks failure and forwards a server error to the error
 * handler.
 */
package jp.pelvofen.kotlin.model.vatidation.reservation

import android.text.TextUtils
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation.ValidationResult

open class QuestionValidation(target:String):ReservationInputValidation(target){
    override fun validator(input: String) {
        finish( if (!TextUtils.isEmpty(input)) ValidationResult.SUCCESS else ValidationResult.FAILURE)
    }

    open fun chose(id: Int){
        execute(id.toString())
    }

    fun displayError(error: ResponseError) {
        finish(ValidationResult.FAILURE)
        errorHandler.postError(error)
    }
}
