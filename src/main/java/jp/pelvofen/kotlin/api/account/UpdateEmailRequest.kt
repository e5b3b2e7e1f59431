/*
 * Submits a new email address for the account; with validationMode and an error handler, the call
 * only validates it.
 */
package jp.pelvofen.kotlin.api.account

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.model.core.validation.ValidateErrorHandler

class UpdateEmailRequest(
   email :String,
   validationMode: Boolean = false,
   errorHandler: ValidateErrorHandler<ResponseError>? = null) : ValidationRequest("account/update_email", validationMode, errorHandler) {

   init {
      putParam("email", email)
   }

}
