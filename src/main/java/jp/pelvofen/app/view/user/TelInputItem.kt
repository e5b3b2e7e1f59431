/*
 * A verification text-input item with a phone input type, where hint and helperText default to
 * empty.
 */
package jp.pelvofen.app.view.user

import android.text.InputType

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class TelInputItem(model: TextInputVerification, hint: String = "", helperText: String = ""): TextInputVerificationItem(model, hint, helperText, InputType.TYPE_CLASS_PHONE) {
}
