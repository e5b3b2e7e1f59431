/*
 * Base questionnaire page that must be hosted as a child of QuestionnaireDialog, or parent's cast
 * fails.
 */
package jp.pelvofen.app.fragment.dialog

import androidx.viewbinding.ViewBinding

import jp.pelvofen.app.fragment.common.NBFragment

abstract class AbstractQuestionPage<V : ViewBinding> : NBFragment<V>() {

    protected val parent: QuestionnaireDialog
        get() = parentFragment as QuestionnaireDialog

}
