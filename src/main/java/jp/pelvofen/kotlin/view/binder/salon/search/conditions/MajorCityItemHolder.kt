/*
 * Binds a major-city row with a title and a checkbox whose state mirrors the parent dialog's
 * cityModel. Tapping the checkbox toggles the whole MajorCityItem in cityModel rather than letting
 * the widget flip itself.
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

class MajorCityItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<MajorCityItem, ChooseAreaDialog>(inflater.inflate(
        R.layout.row_choices_station, viewGroup, false)) {
    init {
        // Indents the title by px(8) and shows the major city's name.
        put<TextView>(R.id.txt_title) { model ->
            (view.layoutParams as RelativeLayout.LayoutParams).leftMargin = px(8)
            view.text = model.value.name
        }

        // The checked state is read from cityModel on each bind, keyed by the major city's id.
        put<AppCompatCheckBox>(R.id.checkbox) { model ->
            view.isChecked = parent.cityModel.contains(model.value.id)

            // Returning true consumes every touch, so the checkbox never toggles on its own. Only
            // ACTION_UP triggers onHolderClick, which changes the model.
            view.setOnTouchListener { _, event ->
                val action = event.action
                when (action) {
                    MotionEvent.ACTION_UP -> onHolderClick(model)
                }
                true
            }
        }
    }

    override fun onHolderClick(model: MajorCityItem) {
        // Passes the whole item, so cityModel decides how its cities list is affected.
        parent.cityModel.toggle(model)
    }

    companion object : HolderFactory<MajorCityItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MajorCityItemHolder = MajorCityItemHolder(viewGroup, inflater)
    }
}
