/*
 * Row holder for an album text field that, after the base refresh, can copy the model's stored
 * input into the edit field.
 */
package jp.pelvofen.app.view.photo.album

import android.widget.TextView
import jp.pelvofen.app.view.verification.TextInputVerificationHolder
import jp.pelvofen.app.view.verification.TextInputVerificationItem
import jp.pelvofen.databinding.RowEditInputBinding

class AlbumInputHolder(binding: RowEditInputBinding) : TextInputVerificationHolder(binding) {

    override fun notifyItemChanged(model: TextInputVerificationItem) {
        super.notifyItemChanged(model)

        // The model text is copied only when it is non-empty and the field is still empty, so a
        // refresh never overwrites text already in the field.
        model.model.input
            ?.takeIf { it.isNotEmpty() && binding.input.getText().toString().length == 0 }
            ?.let { binding.input.setText(it, TextView.BufferType.NORMAL) }

    }

}
