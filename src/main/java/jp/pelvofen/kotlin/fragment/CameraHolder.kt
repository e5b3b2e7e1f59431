/*
 * Gallery cell for the camera shortcut: it shows a fixed icon, and a tap asks the parent activity
 * to open the camera.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class CameraHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractGalleryHolder<Camera>(parent, inflater) {
    override fun updateImageBinder(model: Camera, view: ImageView) {
        // CENTER draws the icon at its own size, without scaling it to the cell.
        view.scaleType = ImageView.ScaleType.CENTER
        view.setImageDrawable(ViewUtil.getDrawable(jp.pelvofen.R.drawable.ic_icon_choices_camera))
    }

    override fun onHolderClick(model: Camera) {
        // Runs the base click handling before launching the camera.
        super.onHolderClick(model)
        parent.parentActivity.callCamera()
    }

    /**
     * The companion is the factory, so the class name can be passed wherever a HolderFactory is
     * registered.
     */
    companion object : HolderFactory<CameraHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CameraHolder {
            return CameraHolder(viewGroup, inflater)
        }
    }
}
