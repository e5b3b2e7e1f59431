/*
 * Draws one AreaListItem row inside the PlaceSelectionDialog list. The row shows the item's title
 * and passes taps to the item's own callback, so the holder has no logic for what choosing an area
 * does.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPrefectureItemBinding

class AreaListItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<AreaListItem, RowPrefectureItemBinding, PlaceSelectionDialog>(
        RowPrefectureItemBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.txtTitle) {
            view.text = it.title
        }
    }

    /**
     * Runs the lambda the item was built with and never touches the dialog itself.
     */
    override fun onHolderClick(model: AreaListItem) {
        model.onClick.invoke()
    }

    companion object : HolderFactory<AreaListItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AreaListItemHolder {
            return AreaListItemHolder(viewGroup, inflater)
        }
    }
}
