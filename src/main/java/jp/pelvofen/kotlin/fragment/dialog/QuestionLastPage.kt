/*
 * A question page whose only addition is its layout resource.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.R

class QuestionLastPage : AbstractQuestionPage() {
    override val layoutResourceId: Int = R.layout.fragment_question_last
}
