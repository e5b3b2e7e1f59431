/*
 * Wraps a NailnoteValidation as a Validation entry for the date input row.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.Validation

class DateInput(val model: NailnoteValidation) : Validation<NailnoteValidation>(model)
