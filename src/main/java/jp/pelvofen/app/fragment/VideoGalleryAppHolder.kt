/*
 * Draws the gallery-app entry of the video grid with a fixed centered icon instead of a thumbnail,
 * and on tap asks the parent activity to open the gallery.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory

class VideoGalleryAppHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractVideoGalleryHolder<VideoGalleryApp>(parent, inflater) {

    companion object : HolderFactory<VideoGalleryAppHolder> {
        /**
         * Factory passed to register so the grid builds this holder for VideoGalleryApp items.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): VideoGalleryAppHolder = VideoGalleryAppHolder(viewGroup, inflater)
    }

    override fun updateImageBinder(model: VideoGalleryApp, view: ImageView) {
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_icon_choices_gallery))
    }

    override fun onHolderClick(model: VideoGalleryApp) {
        // Base click handling runs before the gallery is opened.
        super.onHolderClick(model)
        parent.parentActivity.callGallery()
    }

}
