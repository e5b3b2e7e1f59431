/*
 * Binds one design of a design album into a row that shows the poster's icon and name.
 * Album-specific values come from the owning fragment: the timeline bundle, the snackbar anchor
 * and the album-create switch, all handed to the shared design holder base. A click opens the
 * design detail screen for that photo.
 */
package jp.pelvofen.kotlin.view.adapter.binder.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.album.DesignAlbumFragment
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class DesignAlbumItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractDesignHolder<DesignAlbumFragment>(inflater.inflate(R.layout.row_design_album_item, viewGroup, false)) {

    init {
        // The icon is requested at the 480 size's width, and the URL is built from that same size,
        // so the image fetched matches the size asked for.
        put<NBImageDraweeView>(R.id.img_user) { view.set(it.user.icon, NBImage.Size._480.width, this@DesignAlbumItemHolder) { image -> image.get_q85_Url(NBImage.Size._480) } }
        put<TextView>(R.id.txt_name) { view.text = it.user.name }
    }

    /**
     * This is the same bundle that onHolderClick passes to the detail screen, so the base holder
     * and the detail screen share one timeline.
     */
    override fun getTimelineBundle(): Bundle = parent.model.originModel.designAlbumItems.timelineBundle

    override fun getSnackBarTargetView(): View = parent.refreshLayout

    /**
     * Rows in an album opt out of the base holder's album-create delegate.
     */
    override val albumCreateDelegateEnabled = false

    override fun onHolderClick(photo: Photo) {
        parent
                .apply { replaceFragment(DesignDetailFragment::class.java, DesignDetailFragment.arguments(model.originModel.designAlbumItems.timelineBundle, photo.id), DesignDetailFragment.tag(photo.id)) }
    }

    /**
     * The companion acts as the factory, so an adapter can create these rows by naming the class.
     */
    companion object : HolderFactory<DesignAlbumItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignAlbumItemHolder(viewGroup, inflater)
    }
}
