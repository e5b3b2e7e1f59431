/*
 * Action that replays server state onto the question validations: it shows the errors that match
 * targets, sets the first-visit question from the form, and marks the answered questions again.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.api.ErrorMessage
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.vatidation.reservation.FirstVisitedValidation
import jp.pelvofen.kotlin.model.vatidation.reservation.QuestionsValidation

class QuestionsValidationSuccessAction(private val errors: Map<String, ErrorMessage>,
                                       private val fragment: ReservationConfirmFragment,
                                       private val validation: QuestionsValidation,
                                       private val statusCode: Int)
    : () -> Unit {
    override fun invoke() {
        for (key in errors.keys) {
            // Error keys that match no validationTarget are skipped.
            val questionValidation = validation.validations.values.firstOrNull {
                it.validationTarget == key
            } ?: continue

            // Each matched error gets its own ResponseError that holds only that key.
            val e = ResponseError(statusCode)
            e.put(key, errors.getValue(key))
            questionValidation.displayError(e)
        }

        // キー -1 は初回来店の設問
        fragment.form.firstVisitedFlag?.let {
            // The xor flips the value, so true sets 0 and false sets 1; a null flag, or a
            // non-FirstVisitedValidation at -1, leaves the question unchanged.
            val checkItem = when (it) {
                true -> 1
                false -> 0
            }
            (validation.validations[-1] as? FirstVisitedValidation)?.set(checkItem xor 1)
        }

        // chose receives the key itself, and answer values are never read.
        validation.validations.keys.forEach {
            if (fragment.form.questionAnswers.containsKey(it)) {
                validation.validations.getValue(it).chose(it)
            }
        }
    }
}
