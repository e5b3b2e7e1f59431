/*
 * Holds the agreement's Boolean verification, and toggle enters the negated current input.
 */
package jp.pelvofen.app.view.salon.contact

import jp.pelvofen.app.model.verification.InputVerification

class AgreementItem(val verification: InputVerification<Boolean>) {
    fun toggle() {
        verification.enter(!verification.input!!)
    }
}
