/*
 * Binds one photo row of the album-item delete screen to whether that photo's id is in the parent
 * fragment's remove list. Tapping a row toggles that id in the list and rebinds only that row, so
 * the highlight and the remove icon follow the current selection.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class DesignAlbumItemDeleteHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractDesignHolder<DesignAlbumItemDeleteFragment>(
    inflater.inflate(R.layout.row_design_album_item_delete, viewGroup, false)) {

    /**
     * Factory used where holders are built from a parent view group and an inflater; it only
     * forwards to the constructor.
     */
    companion object : HolderFactory<DesignAlbumItemDeleteHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignAlbumItemDeleteHolder {
            return DesignAlbumItemDeleteHolder(viewGroup, inflater)
        }
    }

    override fun getTimelineBundle(): Bundle? {
        return parent.model.designAlbumItems.timelineBundle
    }

    override fun getSnackBarTargetView(): View {
        return parent.refreshLayout
    }

    init {
        put(R.id.view_bg_chose) { setVisible(this@DesignAlbumItemDeleteHolder.parent.model.containsInRemoveList(it.id)) }
        // The video icon starts hidden when the view is initialized, and each update shows it only
        // when the photo has video.
        put(R.id.icon_video).initializer { state = BinderState.Gone }.update { setVisible(it.hasVideo) }
        put<ImageView>(R.id.img_remove) {
            view.setImageDrawable(ViewUtil.getDrawable(when (this@DesignAlbumItemDeleteHolder.parent.model.containsInRemoveList(it.id)) {
                true -> R.drawable.ic_chose_remove
                else -> R.drawable.ic_remove_item
            }))
        }
    }

    override fun onHolderClick(model: Photo) {
        parent.model.toggleRemovePhoto(model.id)
        // The rebind is needed because the views read remove-list membership only when they are
        // bound.
        notifyItemChanged(model)
    }
}
