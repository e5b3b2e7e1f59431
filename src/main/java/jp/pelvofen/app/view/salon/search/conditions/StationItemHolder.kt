/*
 * Renders one station row in the place-selection dialog, showing its title and a checkbox. The
 * checkbox is checked when the dialog's station selection holds the row's station id. Tapping the
 * checkbox toggles that selection through onHolderClick.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup


import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChoicesStationBinding

class StationItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<StationItem, RowChoicesStationBinding, PlaceSelectionDialog>(
    RowChoicesStationBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtTitle) { view.text = it.title }
        register(binding.checkbox) { model ->
            view.isChecked = parent.stationModel.contains(model.value.stationId)
            // The listener returns true for every event, so the checkbox's own click handling
            // never runs and it cannot flip itself. Only ACTION_UP acts, so one tap toggles the
            // selection once, and the checked state comes only from parent.stationModel.
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) onHolderClick(model)
                true
            }
        }
    }

    override fun onHolderClick(model: StationItem) {
        parent.stationModel.toggle(model)
    }

    companion object : HolderFactory<StationItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StationItemHolder {
            return StationItemHolder(viewGroup, inflater)
        }
    }
}
