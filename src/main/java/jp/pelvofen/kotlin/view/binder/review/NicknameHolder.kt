/*
 * Binds the nickname input row: the text input layout gets its hint and helper text, and the inner
 * edit text is connected to the row's validation watcher and filled from its input.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class NicknameHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : PostReviewHolder<NicknameData>(inflater.inflate(R.layout.row_input_validation, viewGroup,false), inflater) {
    companion object : HolderFactory<NicknameHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NicknameHolder {
            return NicknameHolder(viewGroup, inflater)
        }
    }

    init {
        // The binder that put returns for the input layout, not the one for the edit text, is the
        // one passed to setViewErrorBinder.
        setViewErrorBinder(put<TextInputLayout, NicknameData>(R.id.layout_text_input) {
            view.hint = "ニックネーム(公開用)"
            view.helperText = "2文字以上"
        })

        put<TextInputEditText, NicknameData>(R.id.edit_input) {
            view.inputType = InputType.TYPE_CLASS_TEXT
            // As in the comment row, removing before adding keeps a single registration of this
            // watcher.
            view.removeTextChangedListener(it.validation)
            view.addTextChangedListener(it.validation)
            view.setText(it.validation.input, TextView.BufferType.NORMAL)
        }
    }
}
