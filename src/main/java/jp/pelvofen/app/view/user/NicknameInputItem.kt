/*
 * Nickname form row; the hint and helper text default to empty strings.
 */
package jp.pelvofen.app.view.user

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class NicknameInputItem(model: TextInputVerification, hint: String = "", helperText: String = "")
    : TextInputVerificationItem(model, hint, helperText)
