/*
 * Specializes the generic Validation wrapper for a free-text TextValidation model.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.vatidation.TextValidation

class CommentValidation(model: TextValidation): Validation<TextValidation>(model)
