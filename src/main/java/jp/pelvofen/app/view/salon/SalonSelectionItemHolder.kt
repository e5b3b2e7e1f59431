/*
 * Row holder for the salon chooser dialog: it wraps a SimpleSalonHolder around the row's included
 * layout, passes each bound item to it, and reports taps to the owning ChooseSalonDialog with the
 * item's value.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.dialog.ChooseSalonDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChooseSalonBinding

class SalonSelectionItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<SimpleSalonHolderItem, RowChooseSalonBinding, ChooseSalonDialog>(
        RowChooseSalonBinding.inflate(inflater, viewGroup, false)
    ) {

    private val holder: SimpleSalonHolder

    init {
        holder = SimpleSalonHolder(binding.includeHolderSimpleSalon)
        // This row keeps click handling; the inner holder is told not to manage it.
        holder.doNotManageClickEvent()
    }

    override fun notifyItemChanged(model: SimpleSalonHolderItem) {
        // The inner holder is updated before the base class binds this row.
        holder.notifyItemChanged(model)
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: SimpleSalonHolderItem) {

        parent.chose(model.value)
    }

    companion object : HolderFactory<SalonSelectionItemHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSelectionItemHolder {

            return SalonSelectionItemHolder(viewGroup, inflater)
        }
    }
}
