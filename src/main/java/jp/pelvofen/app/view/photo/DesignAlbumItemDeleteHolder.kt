/*
 * Row holder for an album grid in delete mode, where tapping a photo selects or deselects it for
 * removal. A tap toggles the photo id in the owning fragment's remove list and rebinds the row, so
 * the selection overlay and the remove icon follow that list. init must run with the cell size
 * before any binding, because it sets the size and registers every view binder. The timeline
 * bundle and snackbar anchor come from the owning DesignAlbumItemDeleteFragment.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.album.DesignAlbumItemDeleteFragment
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowDesignAlbumItemDeleteBinding

class DesignAlbumItemDeleteHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : DesignHolder<RowDesignAlbumItemDeleteBinding, DesignAlbumItemDeleteFragment>(RowDesignAlbumItemDeleteBinding.inflate(inflater, viewGroup, false)) {

    override val timelineBundle: Bundle
        get() = parent.model.designAlbumItems.bundle

    override val snackBarTargetView: View
        get() = parent.refreshLayout

    override fun onHolderClick(model: Photo) {
        // Toggling only updates the model; the rebind below re-runs the viewBgChose and imgRemove
        // binders so the row shows the new state.
        parent.model.toggleRemovePhoto(model.value.id)
        notifyItemChanged(model)
    }

    fun init(viewSize: Int) {
        setViewSize(viewSize)
        register(binding.layoutContainer) { updateContainer(this) }
        register(binding.ivPhoto) { updateImage(this, it) }.initializer { initImage(this) }
        register(binding.imgPr) { updatePr(this, it) }

        // Tinted background appears only while this photo id is in the remove list.
        register(binding.viewBgChose) { visible = parent.model.containsInRemoveList(it.value.id) }
        // The initializer starts the icon as Gone, and each bind shows it only when the photo has
        // a video.
        register(binding.iconVideo) { visible = Intermediary.ForPhoto.hasVideo(it.value) }
                .initializer { state = BinderState.Gone }
        // Every bind sets one of the two drawables, so a recycled row never keeps the previous
        // photo's selection icon.
        register(binding.imgRemove) {
            if (parent.model.containsInRemoveList(it.value.id)) {
                view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_chose_remove))
            } else {
                view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_remove_item))
            }
        }
    }

    companion object : HolderFactory<DesignAlbumItemDeleteHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumItemDeleteHolder {
            return DesignAlbumItemDeleteHolder(viewGroup, inflater)
        }
    }
}
