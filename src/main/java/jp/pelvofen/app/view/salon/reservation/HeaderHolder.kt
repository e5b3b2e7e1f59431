/*
 * Shows a full-width banner image for a reservation Header model. The factory inflates the layout
 * into a parent and passes the binding to the second constructor, which registers the image block.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationHeaderBinding

class HeaderHolder : NBHolder<Header, RowReservationHeaderBinding, HomeChildFragment<*, *>> {

  constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(RowReservationHeaderBinding.inflate(inflater, viewGroup, false))

  constructor(binding: RowReservationHeaderBinding) : super(binding) {
    register(binding.imgHeader) {
      view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(it.imageResource)!!)

      view.layoutParams.width = windowWidth
      // Keeps a 36:360 ratio and multiplies before dividing. If px(36) is 108 and px(360) is 1080,
      // a 1080-pixel-wide window gives a height of 108.
      view.layoutParams.height = (px(36) * view.layoutParams.width) / px(360)
    }
  }

  companion object : HolderFactory<HeaderHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = HeaderHolder(viewGroup, inflater)
  }
}
