/*
 * Holds the notes agreement verifier that a notes row binds to.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.model.verification.InputVerification

class NotesModel(val notesAgreement: InputVerification<Boolean>)
