/*
 * Configures a text verification item for email entry, fixing its hint, example helper text and an
 * email-address input type around the given model.
 */
package jp.pelvofen.app.activity

import android.text.InputType
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class EmailInputItem(
    model: TextInputVerification
) : TextInputVerificationItem(
    model = model,
    hint = "メールアドレス",
    helperText = "例）sample@mail.example",
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
)
