/*
 * Shows one PrefectureItem row in the place selection dialog, binding its title text and handing
 * taps to the item's own onClickListener, so click behaviour lives in the model rather than here;
 * PrefectureStation is one such item.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPrefectureItemBinding

class PrefectureItemHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<PrefectureItem, RowPrefectureItemBinding, PlaceSelectionDialog>(
    RowPrefectureItemBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.txtTitle) { view.text = it.title }
    }

    override fun onHolderClick(model: PrefectureItem) {
        model.onClickListener.invoke()
    }

    /**
     * Lets list code build these holders from a parent group and an inflater.
     */
    companion object : HolderFactory<PrefectureItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrefectureItemHolder {
            return PrefectureItemHolder(viewGroup, inflater)
        }
    }
}
