/*
 * Gel item: a label and an example placeholder over the given model, with the base input type.
 */
package jp.pelvofen.app.view.photo.nailnote

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class GelInputItem(
    model: TextInputVerification
)
    : TextInputVerificationItem(model, "ジェル情報", "例) ベース: スピカジェル　カラー: メーカー名xxx番")
