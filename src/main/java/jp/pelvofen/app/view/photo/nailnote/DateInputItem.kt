/*
 * Holds the TextInputVerification model that DateInputHolder binds for the date row.
 */
package jp.pelvofen.app.view.photo.nailnote

import jp.pelvofen.app.model.verification.TextInputVerification

class DateInputItem(
    val model: TextInputVerification
)
