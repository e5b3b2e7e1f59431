/*
 * Renders one prefecture inside an expanded region row, showing its name and running the item's
 * onClick on tap.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowAreaItemChildeBinding

/**
 * Inflated with no parent because RegionHolder adds itemView to its own layoutChildren by hand.
 */
class RegionChildHolder(
    inflater: LayoutInflater
) : NBHolder<RegionChildItem, RowAreaItemChildeBinding, PlaceSelectionDialog>(
    RowAreaItemChildeBinding.inflate(inflater, null, false)
) {
    init {
        register(binding.txtName) { view.text = it.value.name }
    }

    override fun onHolderClick(model: RegionChildItem) {
        model.onClick.invoke()
    }
}
