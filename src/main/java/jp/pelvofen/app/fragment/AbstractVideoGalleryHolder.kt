/*
 * Base recycler holder for square video gallery cells inflated from RowGalleryVideoBinding and
 * bound to VideoGalleryFragment. Its only binder fills the media image through the subclass's
 * updateImageBinder. init sets width and height to the same given size.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowGalleryVideoBinding

abstract class AbstractVideoGalleryHolder<Model : Any> constructor(
  viewGroup: ViewGroup,
  inflater: LayoutInflater
) : NBHolder<Model, RowGalleryVideoBinding, VideoGalleryFragment>(
  RowGalleryVideoBinding.inflate(inflater, viewGroup, false)
) {

  fun init(holderHeight: Int) {
    itemView.layoutParams.apply {
      width = holderHeight
      height = holderHeight
    }
  }

  abstract fun updateImageBinder(model: Model, view: ImageView)

  init {
    register(binding.imgMedia) { model ->
      updateImageBinder(model, view as ImageView)
    }
  }
}
