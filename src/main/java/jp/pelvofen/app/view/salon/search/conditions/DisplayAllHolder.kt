/*
 * Draws a show-all row in the PlaceSelectionDialog with its icon and title. A tap runs the row's
 * own onClick, so the action belongs to whoever built the DisplayAll.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPrefectureAllBinding

class DisplayAllHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<DisplayAll, RowPrefectureAllBinding, PlaceSelectionDialog>(
        RowPrefectureAllBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.imgItemization) {
            // Builds the drawable from iconId with the secondary_500 color, so every such row's
            // icon has that color whatever the model holds.
            view.setImageDrawable(ViewUtil.getDrawable(it.iconId, ViewUtil.getColor(R.color.secondary_500)))
        }
        register(binding.txtTitle) {
            view.text = it.title
        }
    }

    override fun onHolderClick(model: DisplayAll) {
        model.onClick.invoke()
    }

    companion object : HolderFactory<DisplayAllHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DisplayAllHolder {
            return DisplayAllHolder(viewGroup, inflater)
        }
    }
}
