/*
 * Binds a TrainLineItem to an area row shown inside ChooseAreaDialog. The name text is coloured by
 * whether the dialog's trainLineModel contains the item's value id, and the arrow icon follows the
 * item's toggle. A click on the row flips that toggle. The companion object is the HolderFactory
 * that builds the holder from a parent and an inflater.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class TrainLineItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<TrainLineItem, ChooseAreaDialog>(inflater.inflate(R.layout.row_area_item, viewGroup, false)) {
    companion object : HolderFactory<TrainLineItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TrainLineItemHolder(viewGroup, inflater)
    }

    override fun onHolderClick(model: TrainLineItem) {
        model.toggle.toggle()
    }

    init {
        put<TextView>(R.id.txt_name) {
            view.text = it.title
            // An id found in trainLineModel gives primary_400; any other id gives secondary_900.
            view.setTextColor(ViewUtil.getColor(when(parent.trainLineModel.contains(it.value.id)) {
                true -> R.color.primary_400
                else -> R.color.secondary_900
            }))
        }
        put<ImageView>(R.id.img_toggle) {
            view.setImageResource(when(it.toggle.isTrue) {
                true -> R.drawable.ic_arrow_up
                else -> R.drawable.ic_arrow_down
            })
        }
    }
}
