/*
 * Shows an album card in a design detail list, sized to a third of the window width with a
 * trailing margin.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.photo.album.DesignAlbumCardHolder

class DetailDesignAlbumHolder(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumCardHolder<DesignDetailFragment<*>>(viewGroup, inflater) {

    override val userDisabled: Boolean = true

    /**
     * The card is sized before the base class binds the model. For a 1080 window width, init
     * receives 360 and the card is 360 wide. The cast requires the parent's layout params to
     * support margins.
     */
    override fun notifyItemChanged(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        init(windowWidth / 3)
        itemView.layoutParams.width = windowWidth / 3
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginEnd = px(8)
        super.notifyItemChanged(model)
    }

    companion object:HolderFactory<DetailDesignAlbumHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DetailDesignAlbumHolder {
            return DetailDesignAlbumHolder(viewGroup, inflater)
        }
    }
}
