/*
 * Gallery cell for the Camera marker, with its HolderFactory in the companion object. It shows the
 * camera icon centered without scaling. On click it runs the base click handling first and then
 * calls callCamera on the parent fragment's activity.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil.getDrawable
import jp.pelvofen.app.view.common.HolderFactory

class CameraHolder(
  parent: ViewGroup,
  inflater: LayoutInflater
) : AbstractGalleryHolder<Camera>(parent, inflater) {
  override fun onHolderClick(model: Camera) {
    super.onHolderClick(model)
    parent.parentActivity.callCamera()
  }

  override fun updateImageBinder(model: Camera, view: ImageView) {
    view.scaleType = ImageView.ScaleType.CENTER
    view.setImageDrawable(getDrawable(R.drawable.ic_icon_choices_camera))
  }

  companion object : HolderFactory<CameraHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CameraHolder {
      return CameraHolder(viewGroup, inflater)
    }
  }
}
