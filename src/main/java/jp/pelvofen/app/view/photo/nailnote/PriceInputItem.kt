/*
 * Price item: label 金額 and a numeric keyboard over the given model.
 */
package jp.pelvofen.app.view.photo.nailnote

import android.text.InputType
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class PriceInputItem(
    model: TextInputVerification
)
    : TextInputVerificationItem(model, "金額", inputType = InputType.TYPE_CLASS_NUMBER)
