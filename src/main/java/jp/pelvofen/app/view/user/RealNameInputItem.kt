/*
 * Item for the real-name field: its own type of TextInputVerificationItem, whose hint and helper
 * text default to empty.
 */
package jp.pelvofen.app.view.user

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class RealNameInputItem(
    model: TextInputVerification,
    hint: String = "",
    helperText: String = ""
) : TextInputVerificationItem(model, hint, helperText)
