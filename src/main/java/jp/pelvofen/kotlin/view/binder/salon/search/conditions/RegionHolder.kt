/*
 * Binds a region header row. Its name goes into txt_name and its arrow icon is chosen from the
 * item's BooleanModel toggle. A click on the row flips that same toggle, so the arrow and the
 * click share one piece of state.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class RegionHolder(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<RegionItem, ChooseAreaDialog>(inflater.inflate(R.layout.row_area_item, parent, false)) {

    init {
        this / R.id.txt_name to { x: RegionItem ->
            view.text = x.value.name
        }

        // True shows ic_arrow_up and false shows ic_arrow_down. The icon is set only when this
        // binder runs, so after a click it changes only once the row is bound again.
        this / R.id.img_toggle to { x: RegionItem ->
            view.setImageResource(if (x.toggle.isTrue()) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
        }
    }

    override fun onHolderClick(model: RegionItem) {
        model.toggle.toggle()
    }

    companion object : HolderFactory<RegionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = RegionHolder(viewGroup, inflater)
    }
}
