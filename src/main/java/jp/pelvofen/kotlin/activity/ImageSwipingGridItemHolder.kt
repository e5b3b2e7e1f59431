/*
 * A square grid cell for one ImageSwipeItem. The companion factory inflates row_swiping_image
 * without attaching it to the parent. init stores the list model and sizes the cell. Each item
 * change repaints the background after the base update runs.
 */
package jp.pelvofen.kotlin.activity

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.ImageSwipingItemHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ImageSwipingGridItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :

        ImageSwipingItemHolder(inflater.inflate(R.layout.row_swiping_image, viewGroup, false)) {

    companion object : HolderFactory<ImageSwipingGridItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ImageSwipingGridItemHolder(viewGroup, inflater)
    }

    /**
     * The grid delegate supplies height; the model is stored in the inherited imageSwiping
     * property.
     */
    fun init(height: Int, listModel: ImageSwiping) {
        imageSwiping = listModel

        // Width is also set from height so the cell is square; for example, a height of 120 gives
        // a 120 by 120 cell.
        itemView.layoutParams.width = height
        itemView.layoutParams.height = height
    }

    override fun notifyItemChanged(model: ImageSwipeItem) {
        // The base update runs first, then this background colour is applied over it.
        super.notifyItemChanged(model)
        itemView.setBackgroundColor(ViewUtil.getColor(R.color.secondary_900))
    }
}
