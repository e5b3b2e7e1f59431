/*
 * An email text validation plus a flag that hides the change-email link.
 */
package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.vatidation.TextValidation

class PersonalEmailValidation(model: TextValidation, val mailConfirmFlag: Boolean) : Validation<TextValidation>(model)
