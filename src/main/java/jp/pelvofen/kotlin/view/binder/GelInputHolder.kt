/*
 * Input row holder for gel details in a nail note: multi-line free text with a hint and an example
 * helper text. updateInputText runs the base binding first and then replaces the field's filters
 * with a length cap.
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

class GelInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : InputValidationHolder<NailnoteValidation, EditNailnoteFragment>(viewGroup, inflater) {

    companion object : HolderFactory<GelInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = GelInputHolder(viewGroup, inflater)
    }

    /**
     * OR-combines the text class with the multi-line flag so an entry can span several lines.
     */
    override val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

    override fun updateLayoutInput(view: TextInputLayout, model: Validation<NailnoteValidation>) {
        view.hint = "ジェル情報"
        // The helper text shows an example of the expected format, base gel then colour with maker
        // and number.
        view.helperText = "例) ベース: スピカジェル　カラー: メーカー名xxx番"
    }

    override fun updateInputText(view: TextInputEditText, model: Validation<NailnoteValidation>) {
        // super runs first, so the filter set below is the one in effect. Setting filters replaces
        // any earlier filter array instead of adding to it.
        super.updateInputText(view, model)
        // LengthFilter(1001) keeps at most 1001 characters; longer typed or pasted text is cut to
        // what fits.
        view.filters = arrayOf(InputFilter.LengthFilter(1001))
    }
}
