/*
 * Binds a multi-select tag row: the tag name, a line of sub-tag names and a checkbox that mirrors
 * the model's selected flag. Checkbox changes go to onHolderClick from
 * AbstractDesignTagChoicesLimitedHolder and are not handled in this class.
 */
package jp.pelvofen.app.fragment.design.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowTagChoicesBinding

class DesignTagChoicesHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : AbstractDesignTagChoicesLimitedHolder<RowTagChoicesBinding>(
    RowTagChoicesBinding.inflate(inflater, viewGroup, false)
) {

    companion object : HolderFactory<DesignTagChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesHolder {
            return DesignTagChoicesHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtName) { model ->
            view.text = model.tag.name
        }
        register(binding.txtSubTagNames) { model ->
            val names = Intermediary.ForPhoto.subTagNames(model.tag)
            view.text = names
            setVisible(names.isNotEmpty())
        }
        register(binding.checkbox) { model ->
            // Detach the listener while syncing the checked state so the update does not count as a click
            view.setOnCheckedChangeListener(null)
            view.isChecked = model.isSelected.isTrue
            // The listener ignores the new checked value and only forwards the model, whichever
            // way the box was changed.
            view.setOnCheckedChangeListener { _, _ ->
                onHolderClick(model)
            }
        }
    }
}
