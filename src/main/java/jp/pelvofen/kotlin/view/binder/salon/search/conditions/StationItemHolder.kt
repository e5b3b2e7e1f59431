/*
 * Binds a station row titled from StationItem.title. Its checkbox is checked when the parent's
 * stationModel contains the station id, and taps toggle that station in stationModel.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class StationItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<StationItem, ChooseAreaDialog>(inflater.inflate(R.layout.row_choices_station, viewGroup, false)) {

    init {
        this / R.id.txt_title to { x: StationItem -> view.text = x.title }
        this / R.id.checkbox to { x: StationItem ->
            view.isChecked = parent.stationModel.contains(x.value.id)
            // Returning true swallows all touches, so the checkbox cannot flip on its own; only
            // the finger lift (ACTION_UP) calls onHolderClick.
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    onHolderClick(x)
                }
                return@setOnTouchListener true
            }
        }
    }


    override fun onHolderClick(model: StationItem) {
        // Toggles with the whole Station object, while the bind checks membership by id.
        parent.stationModel.toggle(model.value)
    }

    companion object : HolderFactory<StationItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = StationItemHolder(viewGroup, inflater)
    }
}
