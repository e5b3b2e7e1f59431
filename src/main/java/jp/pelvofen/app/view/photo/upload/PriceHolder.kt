/*
 * Binds the price of an upload form to an editable text field in both directions. On each bind it
 * writes the stored price into the field, then attaches a new watcher that copies every edit back
 * into the form as an integer. The previous watcher is detached before the text is set, so filling
 * the field does not write back into the form. The destroy callback detaches the watcher once
 * more.
 */
package jp.pelvofen.app.view.photo.upload

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUploadPriceBinding

class PriceHolder(parent: ViewGroup, inflater: LayoutInflater) : NBHolder<PriceItem, RowUploadPriceBinding, UploadFragment>(RowUploadPriceBinding.inflate(inflater, parent, false)) {
    private var txtWatcher: TextWatcher? = null

    companion object : HolderFactory<PriceHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PriceHolder {
            return PriceHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.editPrice) { item ->
            view.removeTextChangedListener(txtWatcher)
            // A zero or negative price shows as an empty field.
            view.setText(if (item.form.price <= 0) "" else item.form.price.toString(), TextView.BufferType.NORMAL)
            // Kept in a field so the next bind and destroy can remove this exact watcher.
            txtWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // an empty field is stored as -1
                    item.form.price = s.toString().let {
                        // For example, "120" is stored as 120, and an empty field is stored as -1,
                        // which the next bind shows as empty again.
                        if (it.isNotEmpty()) it.toInt() else -1
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }.also {
                view.addTextChangedListener(it)
            }
        }.destroy {
            // The watcher is null until the first bind, so destroying before any bind removes
            // nothing.
            txtWatcher?.let {
                view.removeTextChangedListener(it)
            }
        }
    }
}
