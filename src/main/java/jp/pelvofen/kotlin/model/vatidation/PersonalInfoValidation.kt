/*
 * Validates one personal-info field through InputPersonalInfo, and for an email field adds a
 * second check before reporting success. Every outcome ends in finish, and a server failure keeps
 * its message as the validation error.
 */
package jp.pelvofen.kotlin.model.vatidation

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.model.core.salon.reservation.InputPersonalInfo

open class PersonalInfoValidation(
        target: String,
        input: String = ""
) : AbstractInputValidation(target, input) {

    private val inputPersonalInfo = InputPersonalInfo()

    /**
     * Skips a change that repeats the last checked input while it passed, such as re-entering the
     * same valid text; changed or failing values go on.
     */
    override fun onBeforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = s.toString() != input || !isSuccess

    override fun validator(input: String) {
        inputPersonalInfo.validationForMakeReservationApi(input, errorHandler, object : ResultCallback<Boolean>() {
            override fun success(response: Boolean) {
                if (response) {
                    // Only the target "email" needs the extra check; a true first response there
                    // finishes nothing until the second call answers.
                    if (validationTarget == "email") {
                        // メールアドレスの場合は更新可能かチェック
                        validationEmail()
                    } else {
                        finish(ValidationResult.SUCCESS)
                    }
                } else {
                    finish(ValidationResult.FAILURE)
                }
            }

            override fun failure(error: ResponseError) {
                setValidationError(error.message)
                finish(ValidationResult.FAILURE)
            }
        })
    }

    private fun validationEmail() {
        // Uses the input property, which execute set before the first call.
        inputPersonalInfo.validationForUpdateEmailApi(input, errorHandler, object : ResultCallback<Boolean>() {
            override fun success(response: Boolean) {
                finish(if (response) ValidationResult.SUCCESS else ValidationResult.FAILURE)
            }

            override fun failure(error: ResponseError) {
                setValidationError(error.message)
                finish(ValidationResult.FAILURE)
            }
        })
    }
}
