/*
 * Image validation targeting "images." plus its number; errors are also stored as validation
 * errors before display.
 */
package jp.pelvofen.kotlin.api.nailnote

import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation.Companion.TARGET_IMAGE

class NailnoteImageValidation(val number: Int, path: String): NailnoteValidation("${TARGET_IMAGE}${number}", path) {
    override fun beforeDisplayError(message: String) {
        setValidationError(message)
        super.beforeDisplayError(message)
    }
}
