package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.Validation

/**
 * Distinct Validation subtype for the gel field; adds no behaviour.
 */
class GelInput(val model: NailnoteValidation) : Validation<NailnoteValidation>(model)
