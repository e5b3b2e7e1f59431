/*
 * Binds a station row whose checkbox shows whether the parent's trainLineModel contains the
 * station id. A tap toggles that id in trainLineModel instead of ticking the checkbox directly.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SpecificLineStationHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<SpecificLineStation, ChooseAreaDialog>(inflater.inflate(R.layout.row_choices_station, viewGroup, false)) {

    init {
        // The leading full-width space and the px(18) start margin offset these titles from the
        // left edge.
        this / R.id.txt_title to { x: SpecificLineStation ->
            view.text = "　${x.value.name}駅"
            // The cast requires txt_title to sit inside a RelativeLayout; any other parent layout
            // throws ClassCastException on bind.
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = px(18)
        }

        this / R.id.checkbox to { x: SpecificLineStation ->
            view.isChecked = parent.trainLineModel.contains(x.value.id)
            // Every touch event is consumed, so the checkbox never toggles itself. Only ACTION_UP
            // reaches onHolderClick, which keeps trainLineModel the single source of the checked
            // state.
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    onHolderClick(x)
                }
                return@setOnTouchListener true
            }
        }
    }

    override fun onHolderClick(model: SpecificLineStation) {
        parent.trainLineModel.toggle(model.value.id)
    }

    companion object : HolderFactory<SpecificLineStationHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SpecificLineStationHolder(viewGroup, inflater)
    }
}
