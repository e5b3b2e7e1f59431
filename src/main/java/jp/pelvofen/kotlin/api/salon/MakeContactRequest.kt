/*
 * Submits a salon contact form through ValidationRequest, passing validationMode and errorHandler
 * on unchanged. With no form, no parameters are added.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.account.ValidationRequest
import jp.pelvofen.kotlin.model.salon.ContactForm
import jp.pelvofen.model.core.validation.ValidateErrorHandler

class MakeContactRequest(form: ContactForm? = null, validationMode: Boolean = false, errorHandler: ValidateErrorHandler<ResponseError>? = null) : ValidationRequest("salon/contact/make", validationMode, errorHandler) {

  init {
    if (form != null) {
      putParam(ContactForm.Input.ID.key, form.salonId)
      putParam(ContactForm.Input.NAME.key, form.name)
      putParam(ContactForm.Input.NAME_KANA.key, form.nameKana)
      putParam(ContactForm.Input.TEL.key, form.tel)
      // The mail confirmation code is only sent when filled in; every other field is sent even
      // when empty.
      if (form.mailConfirmationCode.isNotEmpty()) {
        putParam(ContactForm.Input.MAIL_CONFIRMATION_CODE.key, form.mailConfirmationCode)
      }
      putParam(ContactForm.Input.CONTENT.key, form.content)
    }
  }
}
