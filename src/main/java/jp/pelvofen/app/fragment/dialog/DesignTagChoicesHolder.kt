/*
 * Binds one tag row of the default-mode choice list: the tag name, a sub-tag names line that is
 * hidden when empty, and a checkbox that shows and toggles the selection. Each register block runs
 * against the bound model, and the companion lets the holder generator create instances.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowTagChoicesBinding

class DesignTagChoicesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignTagChoicesLimitedHolder<RowTagChoicesBinding>(RowTagChoicesBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.txtName) { model ->
            view.text = model.tag.name
        }
        register(binding.txtSubTagNames) { model ->
            val s = Intermediary.ForPhoto.subTagNames(model.tag)
            view.text = s
            setVisible(s.isNotEmpty())
        }
        register(binding.checkbox) { model ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = model.isSelected.isTrue
            view.setOnCheckedChangeListener { buttonView, isChecked -> onHolderClick(model) }
        }
    }

    companion object : HolderFactory<DesignTagChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesHolder {
            return DesignTagChoicesHolder(viewGroup, inflater)
        }
    }
}
