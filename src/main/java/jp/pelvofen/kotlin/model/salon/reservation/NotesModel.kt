/*
 * Wraps a NotesValidation as the Validation model that NotesHolder binds.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.model.vatidation.reservation.NotesValidation

class NotesModel(model: NotesValidation) : Validation<NotesValidation>(model)
