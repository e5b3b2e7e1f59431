/*
 * A no-op listener for area selection that can serve as a default callback.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.model.SalonSearchConditions

private object DefaultAreaSelectedCallback : (SalonSearchConditions) -> Unit {
    override fun invoke(it: SalonSearchConditions) {
        // nop
    }
}
