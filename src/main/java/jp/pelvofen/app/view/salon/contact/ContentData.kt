package jp.pelvofen.app.view.salon.contact

import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.view.verification.TextInputVerificationItem

/**
 * Model for the content-field row, adding nothing to TextInputVerificationItem but its own type.
 */
class ContentData(model: TextInputVerification) : TextInputVerificationItem(model)
