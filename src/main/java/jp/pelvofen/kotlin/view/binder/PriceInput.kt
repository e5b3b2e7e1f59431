/*
 * Wraps a NailnoteValidation in the generic Validation base and exposes it as model.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.Validation

class PriceInput(val model: NailnoteValidation) : Validation<NailnoteValidation>(model)
