/*
 * Wraps a TextValidation as the model for the telephone-number input row.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.vatidation.TextValidation

class PersonalTelValidation(model: TextValidation): Validation<TextValidation>(model)
