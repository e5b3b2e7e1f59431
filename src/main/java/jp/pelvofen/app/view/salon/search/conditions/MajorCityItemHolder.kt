/*
 * Draws a major-city row with a checkbox, reusing the city row layout at the shallower px(8)
 * margin. Its checked state comes from cityModel by the major city's id, and taps toggle the whole
 * MajorCityItem.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowChoicesStationBinding

class MajorCityItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<MajorCityItem, RowChoicesStationBinding, PlaceSelectionDialog>(
        RowChoicesStationBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.txtTitle) {
            (view.layoutParams as RelativeLayout.LayoutParams).leftMargin = px(8)
            view.text = it.value.name
        }

        // Unlike CityItemHolder, this checks membership by value.id, not by the item. The listener
        // consumes every touch, so the box never toggles itself, and only ACTION_UP goes through
        // onHolderClick.
        register(binding.checkbox) { model ->
            view.isChecked = parent.cityModel.contains(model.value.id)
            view.setOnTouchListener { _, ev ->
                if (ev.action == MotionEvent.ACTION_UP) {
                    onHolderClick(model)
                }
                return@setOnTouchListener true
            }
        }
    }

    override fun onHolderClick(model: MajorCityItem) {
        parent.cityModel.toggle(model)
    }

    companion object : HolderFactory<MajorCityItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MajorCityItemHolder {
            return MajorCityItemHolder(viewGroup, inflater)
        }
    }
}
