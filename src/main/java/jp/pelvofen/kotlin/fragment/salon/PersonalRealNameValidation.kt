/*
 * Row item for a real-name text validation, with a private-label flag.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.vatidation.TextValidation

class PersonalRealNameValidation(model: TextValidation, val privateTextEnabled: Boolean = false)
    : Validation<TextValidation>(model)
