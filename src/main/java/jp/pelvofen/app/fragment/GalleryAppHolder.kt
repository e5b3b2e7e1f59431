/*
 * Shows the gallery-app cell in the image grid with a fixed icon, whatever the model holds.
 * Clicking it runs the base holder's click handling first and then asks the hosting activity to
 * open the gallery.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory

class GalleryAppHolder(
        parent: ViewGroup, inflater: LayoutInflater
) : AbstractGalleryHolder<GalleryApp>(parent, inflater) {
    companion object : HolderFactory<GalleryAppHolder> {
        override fun generate(
                viewGroup: ViewGroup, inflater: LayoutInflater
        ) = GalleryAppHolder(viewGroup, inflater)
    }

    override fun updateImageBinder(
            model: GalleryApp,
            view: ImageView
    ) {
        // CENTER keeps the icon at its own size instead of stretching it to fill the cell.
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_icon_choices_gallery))
    }

    override fun onHolderClick(model: GalleryApp) {
        super.onHolderClick(model)
        parent.parentActivity.callGallery()
    }
}
