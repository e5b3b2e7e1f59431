/*
 * Binds the search-conditions UI row, whose two buttons act on the owning
 * DesignConditionsSettingFragment rather than on the row model. Search calls the fragment's
 * onSearch, and reset calls reset on the fragment's model. The DesignSearchUIItem model carries no
 * data and is never read.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignSearchUIHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<DesignSearchUIItem, DesignConditionsSettingFragment>(inflater.inflate(R.layout.row_design_search_conditions_ui, viewGroup, false)) {

    companion object : HolderFactory<DesignSearchUIHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchUIHolder {
            return DesignSearchUIHolder(viewGroup, inflater)
        }
    }

    init {
        put<Button>(R.id.btn_search) {
            view.setOnClickListener { parent.onSearch() }
        }

        put<Button>(R.id.btn_reset) {
            // Reset goes through the fragment's model, not this row's empty item, so what it
            // clears is whatever that model holds.
            view.setOnClickListener { parent.model.reset() }
        }
    }

}
