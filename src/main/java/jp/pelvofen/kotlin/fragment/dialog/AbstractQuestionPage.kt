/*
 * Base for question pages hosted as child fragments of a QuestionnaireDialog: the close click
 * dismisses that parent dialog, and any txt_title view gets underlined text.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.view.annotation.NBClick

abstract class AbstractQuestionPage : AbstractFragment() {
    /**
     * The cast fails if the page is not a child of a QuestionnaireDialog.
     */
    protected val parent: QuestionnaireDialog
        get() = parentFragment as QuestionnaireDialog

    @NBClick(2131230863)
    fun onClickClose(v : View) {
        (parentFragment as QuestionnaireDialog).dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The safe call skips layouts that have no title view.
        itemView.findViewById<TextView>(R.id.txt_title)?.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
