/*
 * Sizes a design album card for the salon carousel, then hands the record to DesignAlbumCardHolder
 * for binding.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.album.DesignAlbumCardHolder

class SalonDesignAlbumItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    DesignAlbumCardHolder<SalonFragment>(viewGroup, inflater) {
    override val userDisabled: Boolean = true

    override fun notifyItemChanged(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        // Width and end margin are reapplied on every bind, before super binds, so a reused card
        // keeps its size. Example: a windowWidth of 1000 gives 333 after integer division, which
        // is passed to init and also used as the width.
        init(windowWidth / 3)
        itemView.layoutParams.width = windowWidth / 3
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = px(8)
        super.notifyItemChanged(model)
    }

    companion object : HolderFactory<SalonDesignAlbumItemHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonDesignAlbumItemHolder {
            return SalonDesignAlbumItemHolder(viewGroup, inflater)
        }
    }
}
