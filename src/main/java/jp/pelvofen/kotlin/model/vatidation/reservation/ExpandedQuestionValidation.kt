/*
 * Abstract question validation that takes an answer as an option index and exposes its Question.
 */
package jp.pelvofen.kotlin.model.vatidation.reservation

import jp.pelvofen.kotlin.model.salon.reservation.Question

abstract class ExpandedQuestionValidation(target: String) : QuestionValidation(target) {
    abstract fun set(index: Int)
    abstract fun getQuestion(): Question
}
