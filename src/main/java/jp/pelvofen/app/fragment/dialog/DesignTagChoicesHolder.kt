package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowTagChoicesBinding

class DesignTagChoicesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignTagChoicesLimitedHolder<RowTagChoicesBinding>(RowTagChoicesBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.txtName) { model ->
            getView().text = model.tag.name
        }
        register(binding.txtSubTagNames) { model ->
            val s = Intermediary.ForPhoto.subTagNames(model.tag)
            getView().text = s
            // The sub-tag line is hidden when there are no names.
            setVisible(s.isNotEmpty())
        }
        register(binding.checkbox) { model ->
            getView().setOnCheckedChangeListener(null)
            getView().isChecked = model.isSelected.isTrue()
            // Both checking and unchecking go to onHolderClick. The new isChecked value is
            // ignored.
            getView().setOnCheckedChangeListener { buttonView, isChecked -> onHolderClick(model) }
        }
    }

    companion object : HolderFactory<DesignTagChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesHolder {
            return DesignTagChoicesHolder(viewGroup, inflater)
        }
    }
}
