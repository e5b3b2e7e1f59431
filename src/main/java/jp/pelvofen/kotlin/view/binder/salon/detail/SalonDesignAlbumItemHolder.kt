/*
 * A design album card for the salon detail list, with the user part disabled, that sets its width
 * and end margin before each bind.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.album.DesignAlbumCardHolder

class SalonDesignAlbumItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : DesignAlbumCardHolder<SalonFragment>(viewGroup, inflater) {

    override val userDisabled: Boolean = true

    /**
     * Sizing runs before the super call, so the card's content is bound at its final width. For
     * example, a window width of 1080 gives a card width of 360.
     */
    override fun notifyItemChanged(model: DesignAlbum) {
        // ---- layout params ----
        init(windowWidth / 3)
        itemView.layoutParams.width = windowWidth / 3
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = px(8)

        super.notifyItemChanged(model)
    }

    /**
     * Used by SalonDesignAlbumHolder to register DesignAlbum rows.
     */
    companion object : HolderFactory<SalonDesignAlbumItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonDesignAlbumItemHolder = SalonDesignAlbumItemHolder(viewGroup, inflater)
    }
}
