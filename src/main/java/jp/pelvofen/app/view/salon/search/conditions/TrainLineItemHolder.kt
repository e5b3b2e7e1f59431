/*
 * Renders a train line row with a name and an arrow icon. The name is drawn in primary_400 when
 * the dialog's train line selection contains the line id, and in secondary_900 otherwise. A click
 * flips the item's toggle and then refreshes the arrow, which points up while toggle is true and
 * down while it is false.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowAreaItemBinding

class TrainLineItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<TrainLineItem, RowAreaItemBinding, PlaceSelectionDialog>(
    RowAreaItemBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Kept as a field, unlike the name binder, so onHolderClick can refresh the arrow alone
     * through updatable after flipping the toggle.
     */
    private val arrowBinder: ViewBinder<ImageView, TrainLineItem> =
            register(binding.imgToggle) {
                view.setImageResource(
                        if (it.toggle.isTrue) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
            }

    init {
        register(binding.txtName) {
            view.text = it.title
            view.setTextColor(getColor(
                    if (parent.trainLineModel.contains(it.value.id)) R.color.primary_400 else R.color.secondary_900))
        }
    }

    override fun onHolderClick(model: TrainLineItem) {
        model.toggle.toggle()
        arrowBinder.updatable(model)
    }

    companion object : HolderFactory<TrainLineItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TrainLineItemHolder {
            return TrainLineItemHolder(viewGroup, inflater)
        }
    }
}
