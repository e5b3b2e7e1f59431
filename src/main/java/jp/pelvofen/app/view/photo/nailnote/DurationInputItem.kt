/*
 * Duration item: label 施術時間(分) and a numeric keyboard over the given model.
 */
package jp.pelvofen.app.view.photo.nailnote

import android.text.InputType
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class DurationInputItem(
    model: TextInputVerification
)
    : TextInputVerificationItem(model, "施術時間(分)", inputType = InputType.TYPE_CLASS_NUMBER)
