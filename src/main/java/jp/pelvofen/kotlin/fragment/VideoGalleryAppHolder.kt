/*
 * Holder for the VideoGalleryApp entry. It shows a fixed gallery icon, centered without scaling.
 * On click, it first runs the base holder's click handling and then asks the parent activity to
 * open the gallery.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class VideoGalleryAppHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractVideoGalleryHolder<VideoGalleryApp>(parent, inflater) {

    override fun updateImageBinder(model: VideoGalleryApp, view: ImageView) {
        // CENTER keeps the icon at its own size instead of stretching it to the view.
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_icon_choices_gallery))
    }

    override fun onHolderClick(model: VideoGalleryApp) {
        super.onHolderClick(model)
        parent.parentActivity.callGallery();
    }

    /**
     * A factory the adapter can call to build this holder for a parent ViewGroup and inflater.
     */
    companion object : HolderFactory<VideoGalleryAppHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): VideoGalleryAppHolder {
            return VideoGalleryAppHolder(viewGroup, inflater)
        }
    }

}
