/*
 * View holder for the reservable-only filter row. It inflates the row layout, styles its frame,
 * and binds a switch to a NarrowDown model, so toggling the switch writes straight back into the
 * shared search conditions.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerSearchConditionsNarrowDownBinding

class NarrowDownHolder(viewGroup: ViewGroup, inflater: LayoutInflater):
    NBHolder<NarrowDown, RowPractitionerSearchConditionsNarrowDownBinding, PractitionerSearchConditionsDialog>(
        RowPractitionerSearchConditionsNarrowDownBinding.inflate(inflater, viewGroup, false)
    ) {

    companion object: HolderFactory<NarrowDownHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NarrowDownHolder {
            return NarrowDownHolder(viewGroup, inflater)
        }
    }

    init {
        binding.viewFrame.apply {
            editAppearance {
                editCorner(4, R.color.secondary_100)
            }
        }
        register(binding.switchReservable) { model ->
            view.setOnCheckedChangeListener(null)
            view.isChecked = model.conditions.reservableOnly
            view.setOnCheckedChangeListener { _, isChecked ->
                model.setReservableOnly(isChecked)
            }
        }
    }

}
