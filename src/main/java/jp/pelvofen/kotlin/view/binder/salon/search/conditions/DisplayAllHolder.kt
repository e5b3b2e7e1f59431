/*
 * Shows a row in the area-choosing dialog with an icon and a title. The icon is drawn from iconId
 * through ViewUtil.getDrawable with the secondary_500 colour. A click runs the model's onClick
 * lambda, so each row's action is chosen by whoever built its DisplayAll.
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

class DisplayAllHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<DisplayAll, ChooseAreaDialog>(
        inflater.inflate(R.layout.row_prefecture_all, viewGroup, false)) {

    companion object : HolderFactory<DisplayAllHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            DisplayAllHolder(viewGroup, inflater)
    }

    init {
        put<ImageView>(R.id.img_itemization) { item ->
            view.setImageDrawable(ViewUtil.getDrawable(item.iconId, ViewUtil.getColor(R.color.secondary_500)))
        }
        put<TextView>(R.id.txt_title) { item ->
            view.text = item.title
        }
    }

    override fun onHolderClick(model: DisplayAll) {
        model.onClick()
    }
}
