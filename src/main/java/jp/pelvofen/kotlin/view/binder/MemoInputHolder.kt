/*
 * Multi-line text field for a nail note's memo, built on InputValidationHolder with
 * EditNailnoteFragment as parent. It overrides only the input type, the label texts and the text
 * field's filters, and leaves the rest to the base holder. The companion factory creates instances
 * for the adapter.
 */
package jp.pelvofen.kotlin.view.binder

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.NailnoteValidation
import jp.pelvofen.kotlin.fragment.salon.InputValidationHolder
import jp.pelvofen.kotlin.fragment.salon.Validation
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class MemoInputHolder
constructor(viewGroup: ViewGroup, inflater: LayoutInflater)
    : InputValidationHolder<NailnoteValidation, EditNailnoteFragment>(viewGroup, inflater) {

    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

    override fun updateLayoutInput(view: TextInputLayout, model: Validation<NailnoteValidation>) {
        // The hint and helper text are fixed strings, and the model is not read here.
        view.hint = "メモ"
        view.helperText = "ジェルの持ちや、担当ネイリストなどをメモすると便利です"
    }

    override fun updateInputText(view: TextInputEditText, model: Validation<NailnoteValidation>) {
        super.updateInputText(view, model)
        // This runs after super, so the new array replaces any filters already on the view;
        // inserted text is cut so the total stays within 2001 characters.
        view.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2001))
    }

    companion object : HolderFactory<MemoInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MemoInputHolder =
                run { MemoInputHolder(viewGroup, inflater) }
    }
}
