/*
 * Binds one reservable date to a row showing its date text and a checkbox. The checkbox state
 * reflects whether the date is in the parent dialog's choose list. Tapping the row or changing the
 * checkbox toggles that membership and rebinds the row. The sub tag names view is always hidden.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import jp.pelvofen.app.model.ReservableDate
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTagChoicesBinding

class SalonSearchDateConditionsHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ReservableDate, RowTagChoicesBinding, SalonSearchDateConditionsDialog>(
    RowTagChoicesBinding.inflate(inflater, viewGroup, false)
) {
    init{
        register(binding.txtName){ it, item ->
            it.view.text = item.date.date
        }
        binding.txtSubTagNames.gone()
        val holder = this
        register(binding.checkbox){ it, model ->
            it.view.setOnCheckedChangeListener(null)
            it.view
                .isChecked = holder.parent.choose.contains(model)

            it.view
                .setOnCheckedChangeListener{ _, _ ->
                holder.onHolderClick(model)
            }
        }
    }

    /**
     * A date already in choose is removed, and any other date is added. For example, tapping an
     * unchecked row adds its date, and the rebind then shows it checked.
     */
    override fun onHolderClick(model: ReservableDate) {
        super.onHolderClick(model)
        val dialog = parent
        if(dialog.choose.contains(model)){
            dialog.choose.remove(model)
        }else{
            dialog.choose.add(model)
        }


        notifyItemChanged(model)
    }

    companion object : HolderFactory<SalonSearchDateConditionsHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonSearchDateConditionsHolder {
            return SalonSearchDateConditionsHolder(viewGroup, inflater)
        }
    }

}
