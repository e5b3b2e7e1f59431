/*
 * Sends account/update_personal_information with no parameters of its own, relying on the shared
 * validation and error-display behaviour.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.model.core.validation.ValidateErrorHandler

class UpdatePersonalInfoRequest(
   validationMode: Boolean = false,
   errorHandler: ValidateErrorHandler<ResponseError>? = null) : ValidationRequest("account/update_personal_information", validationMode, errorHandler)
