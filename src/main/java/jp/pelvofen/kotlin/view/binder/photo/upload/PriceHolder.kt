package jp.pelvofen.kotlin.view.binder.photo.upload

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.view.MyEditTextView

class PriceHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Price, UploadFragment>(inflater.inflate(R.layout.row_upload_price, parent, false)) {
    private var txtWatcher: TextWatcher? = null

    companion object : HolderFactory<PriceHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PriceHolder {
            return PriceHolder(viewGroup, inflater)
        }
    }

    init {
        put<MyEditTextView>(R.id.edit_price) { item ->
            view.removeTextChangedListener(txtWatcher)
            // A zero or negative price shows as an empty field.
            view.setText(if (item.price <= 0) "" else item.price.toString(), TextView.BufferType.NORMAL)
            // Kept in a field so the next bind and destroy can remove this exact watcher.
            txtWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // an empty field is stored as -1
                    item.property.price = s.toString().let {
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
            txtWatcher?.let {
                view.removeTextChangedListener(it)
            }
        }
    }
}
