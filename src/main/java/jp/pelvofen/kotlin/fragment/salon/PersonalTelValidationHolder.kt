/*
 * Binds a phone-number input row on the same input-validation layout as the name row. Binders
 * registered with put give the TextInputLayout a fixed hint and example helper text, and that
 * binder is passed to setViewErrorBinder. They also switch the edit text to phone input, re-attach
 * the model's validation watcher and restore its stored input.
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

class PersonalTelValidationHolder : AbstractValidationHolder<PersonalTelValidation, PersonalInfoValidationFragment> {

    companion object : HolderFactory<PersonalTelValidationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PersonalTelValidationHolder {
            return PersonalTelValidationHolder(viewGroup, inflater)
        }
    }

    constructor(parent: ViewGroup, inflater: LayoutInflater): super(inflater.inflate(R.layout.row_input_validation, parent, false), inflater) {

        setViewErrorBinder(put<TextInputLayout>(R.id.layout_text_input) {
            view.hint = "電話番号"
            view.helperText = "例) 09012345678"
        })

        put<TextInputEditText>(R.id.edit_input) { model ->
            view.inputType = InputType.TYPE_CLASS_PHONE
            view.removeTextChangedListener(model.validation)
            // The watcher is removed before it is added, so a rebind of the same model leaves it
            // registered once.
            view.addTextChangedListener(model.validation)
            view.setText(model.validation.input, TextView.BufferType.NORMAL)
        }
    }
}
