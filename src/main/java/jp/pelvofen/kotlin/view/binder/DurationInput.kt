/*
 * Wraps a NailnoteValidation as the model for the duration input row.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.Validation

class DurationInput(val model: NailnoteValidation) : Validation<NailnoteValidation>(model)
