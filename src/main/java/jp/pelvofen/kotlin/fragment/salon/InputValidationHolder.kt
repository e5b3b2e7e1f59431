/*
 * Base holder for single-line input rows built from a TextInputLayout wrapping a
 * TextInputEditText. Binding runs two steps. The layout step is stored as viewErrorBinder and
 * calls the overridable updateLayoutInput. The field step applies inputType and then
 * updateInputText. Subclasses tailor a row by overriding any of these three members.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.vatidation.AbstractInputValidation

abstract class InputValidationHolder<Model : AbstractInputValidation, Parent: Fragment>(
    itemView: View
    , inflater: LayoutInflater)
    : AbstractValidationHolder<Validation<Model>, Parent>(itemView, inflater) {

    /**
     * Inflates the shared row_edit_input layout for subclasses that don't supply their own view.
     */
    constructor(
        viewGroup: ViewGroup
        , inflater: LayoutInflater
    ) : this(inflater.inflate(R.layout.row_edit_input, viewGroup, false), inflater)

    /**
     * Plain text by default; subclasses override this to change the keyboard and field type.
     */
    protected open val inputType: Int = InputType.TYPE_CLASS_TEXT

    /**
     * No-op by default, called on every bind with the layout and model.
     */
    protected open fun updateLayoutInput(view: TextInputLayout, model: Validation<Model>) {}

    protected open fun updateInputText(view: TextInputEditText, model: Validation<Model>) {
        view.apply {
            removeTextChangedListener(model.validation)
            addTextChangedListener(model.validation)
            // The watcher is attached before setText, so the restored text also passes through the
            // validation watcher.
            setText(model.validation.input, TextView.BufferType.NORMAL)
        }
    }

    init {
        viewErrorBinder = put<TextInputLayout>(R.id.layout_input) { binder, it ->
            updateLayoutInput(binder.view, it)
        }
        put<TextInputEditText>(R.id.input) { binder, it ->
            binder.view.inputType = inputType
            updateInputText(binder.view, it)
        }
    }
}
