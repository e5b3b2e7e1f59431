/*
 * Gallery cell for the gallery-app shortcut, built through its companion HolderFactory. It shows a
 * fixed centered icon, and a tap first runs the base click handling and then asks the parent
 * activity to open the gallery.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class GalleryAppHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractGalleryHolder<GalleryApp>(parent, inflater) {
    override fun updateImageBinder(model: GalleryApp, view: ImageView) {
        // CENTER keeps the icon at its own size inside the cell.
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(ViewUtil.getDrawable(jp.pelvofen.R.drawable.ic_icon_choices_gallery))
    }

    override fun onHolderClick(model: GalleryApp) {
        super.onHolderClick(model)
        parent.parentActivity.callGallery()
    }

    companion object : HolderFactory<GalleryAppHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): GalleryAppHolder {
            return GalleryAppHolder(viewGroup, inflater)
        }
    }
}
