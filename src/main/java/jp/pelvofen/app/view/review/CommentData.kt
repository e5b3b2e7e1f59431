/*
 * Wraps a TextInputVerification model as a TextInputVerificationItem and adds nothing of its own.
 */
package jp.pelvofen.app.view.review

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

class CommentData(
        model: TextInputVerification
) : TextInputVerificationItem(model)
