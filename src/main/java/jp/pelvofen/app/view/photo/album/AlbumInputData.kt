/*
 * Wraps a TextInputVerification model with a hint and input type and passes them on to
 * TextInputVerificationItem.
 */
package jp.pelvofen.app.view.photo.album

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class AlbumInputData(
    model: TextInputVerification,
    hint: String,
    inputType: Int
) : TextInputVerificationItem(model, hint, inputType = inputType)
