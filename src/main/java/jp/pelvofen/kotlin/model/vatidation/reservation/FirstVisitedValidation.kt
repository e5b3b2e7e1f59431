/*
 * Validates the first-visit answer. set stores true on the form for index 0 and false for any
 * other index, then validates that flag's string. chose always throws, so this validation only
 * accepts answers through set.
 */
package jp.pelvofen.kotlin.model.vatidation.reservation

import jp.pelvofen.kotlin.model.salon.reservation.Form
import jp.pelvofen.kotlin.model.salon.reservation.Question

class FirstVisitedValidation(private val form: Form) : ExpandedQuestionValidation("first_visit_flag") {
    private val question = Question(FIRST_VISITED_ID, "来店回数", arrayOf("初回", "2回目以降"))

    override fun getQuestion(): Question {
        return question
    }

    override fun set(index: Int) {
        form.firstVisitedFlag = index == 0
        execute(form.firstVisitedFlag?.toString() ?: throw AssertionError("illegal operation."))
    }

    override fun chose(id: Int) {
        throw AssertionError("illegal operation.")
    }

    companion object {
        /**
         * Used as this validation's key in the QuestionsValidation map built by reload.
         */
        const val FIRST_VISITED_ID = -1
    }
}
