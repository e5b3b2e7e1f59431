/*
 * Binds a CommentValidation to a multi-line comment row. Text typed into the row's EditText is
 * forwarded to the model's validation watcher, and error message views supplied by
 * AbstractValidationHolder are placed inside a FrameLayout slot. Both binders are registered with
 * put when the holder is constructed, and the companion factory builds holders from a parent and
 * inflater.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class CommentValidationHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractValidationHolder<CommentValidation, SalonContactFragment>(
    inflater.inflate(R.layout.row_validation_comment_text, parent, false), inflater) {

    // Binderの定義
    private val errorMessageParentBinder = Binder<FrameLayout>(R.id.view_error_message)

    // AbstractValidationHolderからの移譲
    override fun addErrorMessageHolder(errorHolderView: View) {
        errorMessageParentBinder.view.apply {
            // Removing before adding means a repeated call never attaches the same error view to
            // this frame twice.
            removeView(errorHolderView)
            addView(errorHolderView)
        }
    }

    init {
        put(errorMessageParentBinder)
        put<EditText>(R.id.edit_text) { binder, it ->
            binder.view.apply {
                // Removing before adding keeps rebinding the same model from stacking duplicate
                // watchers on one EditText.
                removeTextChangedListener(it.validation)
                addTextChangedListener(it.validation)
            }
        }
    }

    companion object: HolderFactory<CommentValidationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                : CommentValidationHolder = CommentValidationHolder(viewGroup, inflater)
    }

}
