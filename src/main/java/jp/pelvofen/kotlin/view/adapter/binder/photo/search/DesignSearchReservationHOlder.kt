/*
 * Binds a row holding a switch to the reservable flag in a DesignSearchReservation model's
 * conditions. The companion factory inflates the row layout into the given parent without
 * attaching it. The init block registers a binding block for the switch that first sets it from
 * the model and then writes the user's toggles back.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.android.material.switchmaterial.SwitchMaterial

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignSearchReservationHOlder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<DesignSearchReservation, DesignConditionsSettingFragment>(inflater.inflate(R.layout.row_design_search_reservation, viewGroup, false)) {

    companion object : HolderFactory<DesignSearchReservationHOlder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchReservationHOlder {
            return DesignSearchReservationHOlder(viewGroup, inflater)
        }
    }

    init {
        put<SwitchMaterial>(R.id.switch_reservation) { model ->
            // Detach the listener while restoring the state so it does not write back
            view.setOnCheckedChangeListener(null)
            view.isChecked = model.conditions.reservable
            // The new listener captures this model, so later toggles update only the conditions of
            // the row that is bound now.
            view.setOnCheckedChangeListener { _, isChecked ->
                model.conditions.reservable = isChecked
            }
        }
    }
}
