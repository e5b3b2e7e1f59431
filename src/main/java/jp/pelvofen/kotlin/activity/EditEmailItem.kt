/*
 * A row pairing a title with the EditEmailValidation behind its input.
 */
package jp.pelvofen.kotlin.activity

import jp.pelvofen.kotlin.fragment.salon.Validation

class EditEmailItem(val title: String, validation: EditEmailValidation) : Validation<EditEmailValidation>(validation)
