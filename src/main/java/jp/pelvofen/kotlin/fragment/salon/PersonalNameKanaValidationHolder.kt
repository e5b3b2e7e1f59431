/*
 * Binds a kana-name row to the row_input_validation layout. The input layout gets its hint, plus a
 * private marker when privateTextEnabled is set, and its example helper text, and it is registered
 * as the view that shows errors. The edit field becomes a plain text field, uses the row's
 * validation as its text watcher and is filled with the current input. The companion object is the
 * factory that registerViewHolder pairs with this row type.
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
import jp.pelvofen.kotlin.view.binder.ViewBinder

class PersonalNameKanaValidationHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractValidationHolder<PersonalNameKanaValidation, PersonalInfoValidationFragment>(
        inflater.inflate(R.layout.row_input_validation, viewGroup, false), inflater) {

    init {
        setViewErrorBinder(put(R.id.layout_text_input, fun ViewBinder<TextInputLayout, PersonalNameKanaValidation>.(model: PersonalNameKanaValidation) {
            view.hint = "フリガナ${if (model.privateTextEnabled) "（非公開）" else ""}"
            view.helperText = "例)サトウハナコ"
        }))

        put(R.id.edit_input, fun ViewBinder<TextInputEditText, PersonalNameKanaValidation>.(model: PersonalNameKanaValidation) {
            view.inputType = InputType.TYPE_CLASS_TEXT
            // Removing before adding stops a rebind of the same row from attaching the watcher
            // twice. setText runs after the watcher is attached, so the validation also receives
            // the restored text.
            view.removeTextChangedListener(model.validation)
            view.addTextChangedListener(model.validation)
            view.setText(model.validation.input, TextView.BufferType.NORMAL)
        })
    }

    companion object : HolderFactory<PersonalNameKanaValidationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PersonalNameKanaValidationHolder {
            return PersonalNameKanaValidationHolder(viewGroup, inflater)
        }
    }

}
