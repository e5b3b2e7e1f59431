/*
 * Binds a design album card for the design-detail screen, sized to a third of the window width
 * with an end margin of px(8), and with getUserDisabled returning true.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumCardHolder

class DetailDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DesignAlbumCardHolder<DesignDetailFragment<*>>(viewGroup, inflater) {
    override fun getUserDisabled() = true

    override fun notifyItemChanged(model: DesignAlbum) {
        // Sizing runs before super binds the model; with a window width of 1080 the card is 360
        // wide, and integer division drops any remainder.
        init(windowWidth / 3)
        itemView.layoutParams.run {
            width = windowWidth / 3
        }
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).run {
            marginEnd = px(8)
        }
        super.notifyItemChanged(model)
    }

    companion object : HolderFactory<DetailDesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DetailDesignAlbumHolder(viewGroup, inflater)
    }
}
