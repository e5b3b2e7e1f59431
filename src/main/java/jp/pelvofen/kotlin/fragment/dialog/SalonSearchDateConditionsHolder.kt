/*
 * Binds a ReservableDate to a checkbox row. The text shows model.date.date and the sub-tag text is
 * hidden. The checkbox reflects whether the date is in the parent dialog's choose list, and any
 * change to it toggles that membership and rebinds the row. The companion object builds holders
 * for the dialog's registration.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.ReservableDate
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class SalonSearchDateConditionsHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<ReservableDate, SalonSearchDateConditionsDialog>(inflater.inflate(R.layout.row_tag_choices, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_name) { model: ReservableDate ->
            view.text = model.date.date
        }
        put<TextView>(R.id.txt_sub_tag_names) { _: ReservableDate ->
            setState(BinderState.Gone)
        }
        put<AppCompatCheckBox>(R.id.checkbox) { model : ReservableDate ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = parent.getChoose().contains(model)
            // The new checked value is ignored; each change just toggles membership.
            view.setOnCheckedChangeListener { _: CompoundButton, _: Boolean ->
                onHolderClick(model)
            }
        }
    }

    override fun onHolderClick(model: ReservableDate) {
        super.onHolderClick(model)
        val selectedModels = parent.getChoose()
        // contains and remove compare by ReservableDate equality, so an equal instance counts as
        // selected.
        if (selectedModels.contains(model)) {
            selectedModels.remove(model)
        } else {
            selectedModels.add(model)
        }
        // Rebinding brings the checkbox back in line with the list.
        notifyItemChanged(model)
    }

    companion object : HolderFactory<SalonSearchDateConditionsHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchDateConditionsHolder {
            return SalonSearchDateConditionsHolder(viewGroup, inflater)
        }
    }
}
