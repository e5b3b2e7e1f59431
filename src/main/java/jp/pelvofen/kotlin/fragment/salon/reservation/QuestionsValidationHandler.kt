/*
 * Handles a question validation request by clearing the current question validations, reloading
 * the reservation form and, once it arrives, rebuilding the validations from the new questions.
 * The error messages and position are handed to a delayed action.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.api.ErrorMessage
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.model.vatidation.reservation.QuestionsValidation

class QuestionsValidationHandler(
        private val fragment: ReservationConfirmFragment
) : Function3<QuestionsValidation, Map<String, ErrorMessage>, Int, Unit> {

    override fun invoke(validation: QuestionsValidation, errorMessages: Map<String, ErrorMessage>, position: Int) {
        // Clears every existing validation first, so stale errors are not left on the old
        // questions while the form reloads.
        validation.validations.values.forEach { it.clear() }
        fragment.reloadInfo(object : ResultCallback<ReservationFormModel>(fragment) {
            override fun success(response: ReservationFormModel) {
                validation.reload(fragment.form, response.data.questions)
                // Deferred through postDelay with 500, so the error messages for this position are
                // applied to the rebuilt validations later rather than inside this handler.
                fragment.postDelay(500, QuestionsValidationDelayAction(errorMessages, fragment, validation, position))
                fragment.model.reload()
            }
        })
    }
}
