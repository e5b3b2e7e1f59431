/*
 * Memo item: a label and a hint text over the given model, with the base input type.
 */
package jp.pelvofen.app.view.photo.nailnote

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class MemoInputItem(
    model: TextInputVerification
)
    : TextInputVerificationItem(model, "メモ", "ジェルの持ちや、担当ネイリストなどをメモすると便利です")
