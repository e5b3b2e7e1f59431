/*
 * Binds a RegionChildItem row by writing its name into txt_name. A row click only runs the item's
 * own onClick lambda, so the action is defined by whoever built the item, not by this holder. The
 * companion HolderFactory lets an adapter create these holders through generate without calling
 * the constructor directly.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class RegionChildHolder(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<RegionChildItem, ChooseAreaDialog>(inflater.inflate(R.layout.row_area_item_childe, parent, false)) {

    init {
        this / R.id.txt_name                   to { x: RegionChildItem -> view.text = x.value.name }
    }

    override fun onHolderClick(model: RegionChildItem) {
        model.onClick()
    }

    companion object : HolderFactory<RegionChildHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)= RegionChildHolder(viewGroup, inflater)
    }
}
