/*
 * Wraps a NailnoteValidation as a Validation and exposes it as model.
 */
package jp.pelvofen.kotlin.view.binder

import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.Validation

class MemoInput(val model: NailnoteValidation)
    : Validation<NailnoteValidation>(model)
