/*
 * Binds a salon detail row with a caption and swipeable images. The caption is bound here, while
 * binding and clicks for the images are handed to an ImageSwipingItemHolder built on the same item
 * view, using the model's imageItem.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.SalonDetailImageItem
import jp.pelvofen.kotlin.view.ImageSwipingItemHolder
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SalonDetailImageHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SalonDetailHolder<SalonDetailImageItem>(inflater.inflate(R.layout.row_salon_image, viewGroup, false)) {

    /**
     * Built on first access, so it copies this holder's parentTraceable as it stands then, and
     * later changes to it are not passed on.
     */
    val imageHolder by lazy { ImageSwipingItemHolder(itemView).apply { parentTraceable = this@SalonDetailImageHolder.parentTraceable } }

    companion object : HolderFactory<SalonDetailImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = SalonDetailImageHolder(viewGroup, inflater)
    }

    init {
        put(R.id.txt_caption) { view.text = it.caption }
    }

    override fun notifyItemChanged(model: SalonDetailImageItem) {
        super.notifyItemChanged(model)
        imageHolder.notifyItemChanged(model.imageItem)
    }

    /**
     * Clicks are handled only by the image holder, and super is not called.
     */
    override fun onHolderClick(model: SalonDetailImageItem) {
        imageHolder.onHolderClick(model.imageItem)
    }
}
