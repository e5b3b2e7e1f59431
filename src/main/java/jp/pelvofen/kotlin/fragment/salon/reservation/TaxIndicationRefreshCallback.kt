/*
 * After the reservation form is refreshed, scrolls the list to the menu section and marks the two
 * tax validations as successful.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation
import jp.pelvofen.kotlin.view.binder.SectionWithImage

/**
 * 税込表示の更新後、メニュー情報へスクロールし税関連のバリデーションを成功にするコールバック
 */
class TaxIndicationRefreshCallback(
        private val fragment: ReservationConfirmFragment,
        private val model: ReservationConfirmFragment.ReservationConfirmModel
) : ResultCallback<ReservationFormModel>(fragment) {

    override fun success(response: ReservationFormModel) {
        // The work is deferred with post, and the response is not read; only the current list and
        // validations are used.
        fragment.post {
            // The list items come from fragment.model, while the validations below come from the
            // model passed to the constructor.
            fragment.recyclerView.smoothScrollToPosition(fragment.model.indexOf(fragment.model.firstOrNull {
                it is SectionWithImage && it.title == "メニュー情報"
            }))
            // The ?. skips a target with no matching validation, and only the first match of each
            // target is finished.
            model.validations.firstOrNull { it.validationTarget == "tax_indication_then" }?.finish(AbstractValidation.ValidationResult.SUCCESS)
            model.validations.firstOrNull { it.validationTarget == "tax_rate_then" }?.finish(AbstractValidation.ValidationResult.SUCCESS)
        }
    }
}
