/*
 * Gallery cell that shows a fixed, centered Instagram icon. When tapped, it runs the base click
 * handling and then calls callInstagram on the parent's activity. The companion object is the
 * factory through which this holder is created.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class InstagramAppHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractGalleryHolder<InstagramApp>(parent, inflater) {

    override fun updateImageBinder(model: InstagramApp, view: ImageView) {
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(ViewUtil.getDrawable(R.drawable.ic_icon_choices_instagram))
    }

    override fun onHolderClick(model: InstagramApp) {
        super.onHolderClick(model)
        parent.parentActivity.callInstagram()
    }

    companion object : HolderFactory<InstagramAppHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): InstagramAppHolder {
            return InstagramAppHolder(viewGroup, inflater)
        }
    }
}
