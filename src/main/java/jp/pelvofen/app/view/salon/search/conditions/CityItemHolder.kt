/*
 * Draws one city row with a checkbox in the PlaceSelectionDialog and indents cities that belong to
 * a major city. The checkbox reads its state from the dialog's cityModel, and a tap on the row or
 * on the box toggles the city in that same model.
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

class CityItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<CityItem, RowChoicesStationBinding, PlaceSelectionDialog>(
        RowChoicesStationBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        // A city under a major city gets px(24) of left margin instead of px(8), which places it
        // deeper than MajorCityItemHolder rows, which always use px(8).
        register(binding.txtTitle) {
            (view.layoutParams as RelativeLayout.LayoutParams).leftMargin = px(
                if (it.hasMajorCity) 24 else 8
            )
            view.text = it.v.name
        }

        register(binding.checkbox) { model ->
            view.isChecked = parent.cityModel.contains(model)
            view.setOnTouchListener { _, ev ->
                if (ev.action == MotionEvent.ACTION_UP) {
                    onHolderClick(model)
                }
                // Returning true consumes every touch, so the checkbox never flips itself. Only
                // ACTION_UP toggles cityModel, and the checked state comes from
                // cityModel.contains.
                return@setOnTouchListener true
            }
        }
    }

    override fun onHolderClick(model: CityItem) {
        parent.cityModel.toggle(model)
    }

    companion object: HolderFactory<CityItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CityItemHolder {
            return CityItemHolder(viewGroup, inflater)
        }
    }
}
