/*
 * Shows one city as a row with a title and a checkbox in the area-choosing dialog. The checked
 * state is read from the dialog's city model, not from CityItem. Clicking the row, or lifting a
 * touch on the checkbox, toggles that city in the same model.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class CityItemHolder constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<CityItem, ChooseAreaDialog>(
    inflater.inflate(R.layout.row_choices_station, viewGroup, false)) {

    companion object : HolderFactory<CityItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            CityItemHolder(viewGroup, inflater)
    }

    override fun onHolderClick(model: CityItem) {
        parent.getCityModel().toggle(model)
    }

    init {
        put<TextView>(R.id.txt_title) { item ->
            (view.layoutParams as RelativeLayout.LayoutParams).leftMargin =
                px(if (item.hasMajorCity) 24 else 8)
            view.text = item.value.name
        }
        put<AppCompatCheckBox>(R.id.checkbox) { model ->
            view.isChecked = parent.getCityModel().contains(model.value)
            // Returns true for every touch, so the checkbox never flips itself. Only ACTION_UP
            // toggles the city, through the city model.
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    onHolderClick(model)
                }
                true
            }
        }
    }
}
