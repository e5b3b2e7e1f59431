/*
 * Binds an EditEmailItem to the row_input_validation layout. It sets the title text, puts a hint
 * and an example on the TextInputLayout, and makes the edit field an email-typed text input fed by
 * the item's validation. The TextInputLayout binder is also registered as the view that shows
 * validation errors. The companion is the HolderFactory that EditEmailFragment registers for
 * EditEmailItem.
 */
package jp.pelvofen.kotlin.activity

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.AbstractValidationHolder
import jp.pelvofen.kotlin.fragment.salon.PersonalInfoValidationFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.ViewBinder

class EditEmailHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractValidationHolder<EditEmailItem, PersonalInfoValidationFragment>(inflater.inflate(R.layout.row_input_validation, parent, false), inflater) {

    init {
        put(R.id.txt_title, fun ViewBinder<TextView, EditEmailItem>.(item: EditEmailItem) {
            view.text = item.title
        })

        // Validation errors from the item appear on this TextInputLayout.
        setViewErrorBinder(put(R.id.layout_text_input, fun ViewBinder<TextInputLayout, EditEmailItem>.(item: EditEmailItem) {
            view.hint = "メールアドレス"
            view.helperText = "例）user@mail.example"
        }))
        put(R.id.edit_input, fun ViewBinder<TextInputEditText, EditEmailItem>.(item: EditEmailItem) {
            view.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS // メールアドレス入力タイプ
            // Removing before adding stops a rebound view from carrying the same watcher twice,
            // which would validate each keystroke twice.
            view.removeTextChangedListener(item.validation)
            view.addTextChangedListener(item.validation)
            // Restores the stored input. The watcher is already attached, so this text change also
            // reaches the validation.
            view.setText(item.validation.input, TextView.BufferType.NORMAL)
        })
    }

    companion object : HolderFactory<EditEmailHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = EditEmailHolder(viewGroup, inflater)
    }

}
