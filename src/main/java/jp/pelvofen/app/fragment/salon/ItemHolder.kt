/*
 * Draws one square photo cell in the design sharing grid with its selection state, and forwards
 * taps to the owning fragment's OriginModel. init binds the photo, an empty circle shown while the
 * photo is unselected and a numbered circle shown while it is selected, all read from
 * parent.originModel on each bind.
 */
package jp.pelvofen.app.fragment.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignSharingBinding

class ItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<Photo, RowDesignSharingBinding, DesignSharingListFragment>(RowDesignSharingBinding.inflate(inflater, viewGroup, false)) {
    /**
     * Called from the fragment's onCreateGridViewHolder with the cell height; both the row and the
     * image get that size as width and height.
     */
    fun init(viewSize: Int) {
        register(binding.imgPhoto) { item ->
            itemView.layoutParams.apply {
                width = viewSize
                height = viewSize
            }
            view.layoutParams.apply {
                width = viewSize
                height = viewSize
            }
            view.setPhoto(viewSize, item.value, heartbeatSensible = this@ItemHolder)
        }

        register(binding.viewNotSelected) { item ->
            view.editAppearance {
                editCircle(R.color.alphaLightGray)
                editStroke(R.color.white)
            }
            setVisible(!parent.originModel.containsId(item.value))
        }
        register(binding.layoutSelected) { item ->
            setVisible(parent.originModel.containsId(item.value))
        }
        register(binding.viewSelected) { item ->
            view.editAppearance {
                editCircle(R.color.primary_middle)
            }
            // indexOfId is 0-based, so the first selected photo shows 1; an unselected photo would
            // give 0, but this view is hidden then.
            view.text = (parent.originModel.indexOfId(item.value) + 1).toString()
            setVisible(parent.originModel.containsId(item.value))
        }
    }

    companion object : HolderFactory<ItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ItemHolder = ItemHolder(viewGroup, inflater)
    }

    /**
     * toggle refreshes the whole adapter, which rebinds these views with the new badge numbers.
     */
    override fun onHolderClick(model: Photo) {
        parent.originModel.toggle(model.value)
    }
}
