/*
 * Combines per-question validations for the form's question answers. reload rebuilds the map from
 * the given questions plus a first-visit entry, and marks success up front where the form already
 * holds an answer. The whole succeeds only when every entry does. If a server error names keys
 * that no entry covers, parseErrorMessage passes them to the reload callback instead of returning
 * a message.
 */
package jp.pelvofen.kotlin.model.vatidation.reservation

import android.text.TextUtils
import jp.pelvofen.kotlin.api.ErrorMessage
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.salon.reservation.Form
import jp.pelvofen.kotlin.model.salon.reservation.Question
import jp.pelvofen.kotlin.model.vatidation.AbstractValidation.ValidationResult

class QuestionsValidation(val reservationInfoReloadCallback: (QuestionsValidation, Map<String, ErrorMessage>, Int) -> Unit)
    : ReservationInputValidation("question_answers") {

    /**
     * Keyed by question id, with the first-visit entry under FIRST_VISITED_ID.
     */
    val validations = mutableMapOf<Int, QuestionValidation>()

    fun reload(form: Form, questions: List<Question>) {
        validations.clear()
        questions.forEach {
            val id = it.id
            validations[id] = QuestionValidation("question_answers.$id").apply {
                // 空の場合にFailureになるので、成功状態にしておく
                if (form.questionAnswers.any { it.key == id }) finish(ValidationResult.SUCCESS)
            }
        }
        validations[FirstVisitedValidation.FIRST_VISITED_ID] = FirstVisitedValidation(form).apply {
            if (form.firstVisitedFlag != null) finish(ValidationResult.SUCCESS)
        }
    }

    /**
     * all() is true on an empty map, so before reload has run, or after it clears the map, this
     * reports success.
     */
    override fun isSuccess() =  validations.values.all { it.isSuccess() }

    override fun validator(input: String) {
        finish( if (!TextUtils.isEmpty(input)) ValidationResult.SUCCESS else ValidationResult.FAILURE)
    }

    override fun parseErrorMessage(error: ResponseError?): String? {
        error ?: return ""
        // An empty message is returned when no error key starts with this target; for example, key
        // "question_answers.5" matches target "question_answers".
        error.errors.keys.firstOrNull { it.startsWith(validationTarget) } ?: return ""
        val illegalErrors = mutableMapOf<String, ErrorMessage>()
        error.errors.forEach { (key, value) ->
            if (validations.values.firstOrNull { it.validationTarget == key } == null) {
                illegalErrors.put(key, value)
            }
        }
        return if (illegalErrors.isNotEmpty()) {
            reservationInfoReloadCallback(this, illegalErrors, error.statusCode)
            ""
        } else {
            super.parseErrorMessage(error)
        }
    }
}
