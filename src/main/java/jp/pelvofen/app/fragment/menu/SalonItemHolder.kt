/*
 * Renders a SalonItem as one line of text holding the salon name, and is created through the
 * companion factory. onHolderClick hands the item to its own onClick, so the click action comes
 * with each model rather than with the holder.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSimpleTextBinding

class SalonItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SalonItem, RowSimpleTextBinding, NotificationPreferencesFragment>(RowSimpleTextBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtTitle){
            view.text = it.salon.name
        }
    }

    companion object : HolderFactory<SalonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonItemHolder =
            SalonItemHolder(viewGroup, inflater)
    }

    override fun onHolderClick(model: SalonItem) {
        model.onClick(model)
    }
}
