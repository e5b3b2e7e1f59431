/*
 * Binds a real-name input row: the constructor inflates the shared input-validation layout and
 * registers binders with put that run against each bound model. The TextInputLayout binder goes to
 * setViewErrorBinder and fills the hint and helper text, while the edit-text binder hooks the
 * model's validation in as the text watcher and restores its saved input.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class PersonalRealNameValidationHolder : AbstractValidationHolder<PersonalRealNameValidation, PersonalInfoValidationFragment> {

    companion object : HolderFactory<PersonalRealNameValidationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PersonalRealNameValidationHolder {
            return PersonalRealNameValidationHolder(viewGroup, inflater)
        }
    }

    constructor(parent: ViewGroup, inflater: LayoutInflater): super(inflater.inflate(R.layout.row_input_validation, parent, false), inflater) {

        setViewErrorBinder(put<TextInputLayout>(R.id.layout_text_input) { model ->
            view.hint = "お名前" + if (model.privateTextEnabled) "（非公開）" else ""
            view.helperText = "例)佐藤花子 or サトウハナコ"
        })

        put<TextInputEditText>(R.id.edit_input) { model ->
            view.inputType = InputType.TYPE_CLASS_TEXT
            // Removing first keeps a rebind of the same model from adding its watcher twice.
            view.removeTextChangedListener(model.validation)
            view.addTextChangedListener(model.validation)
            view.setText(model.validation.input, TextView.BufferType.NORMAL)
        }
    }
}
