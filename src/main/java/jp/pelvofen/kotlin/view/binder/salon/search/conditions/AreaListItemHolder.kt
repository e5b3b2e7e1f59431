/*
 * Shows one area entry as a titled row in the area-choosing dialog. The companion object creates
 * the holder inside a given parent. A click runs the item's own onClick, so the action is chosen
 * by whoever built the AreaListItem, not here.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class AreaListItemHolder constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<AreaListItem, ChooseAreaDialog>(
    inflater.inflate(R.layout.row_prefecture_item, viewGroup, false)) {

    companion object : HolderFactory<AreaListItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            AreaListItemHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_title) { item ->
            view.text = item.title
        }
    }

    override fun onHolderClick(model: AreaListItem) {
        model.onClick()
    }
}
