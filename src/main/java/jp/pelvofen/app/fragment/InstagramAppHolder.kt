/*
 * Shows a fixed Instagram icon as a gallery cell whose click calls the parent activity's
 * callInstagram; the companion's generate creates the holder for HolderFactory users.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory

class InstagramAppHolder(
    parent: ViewGroup,
    inflater: LayoutInflater
) : AbstractGalleryHolder<InstagramApp>(parent, inflater) {
    override fun updateImageBinder(model: InstagramApp, view: ImageView) {
        // CENTER keeps the icon at its own size instead of cropping it.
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
