/*
 * Base recycler holder for square gallery cells inflated from RowGalleryImageBinding. At
 * construction it gives the white border a light stroke and registers two binders. The media image
 * binder is filled by the subclass's updateImageBinder. The selection layout binder gets a
 * primary-colored stroke of width 2 once and is then updated by updateSelectedBinder, which hides
 * it by default.
 */
package jp.pelvofen.app.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowGalleryImageBinding

abstract class AbstractGalleryHolder<Model : Any> constructor(
  viewGroup: ViewGroup,
  inflater: LayoutInflater
) : NBHolder<Model, RowGalleryImageBinding, GalleryFragment>(
  RowGalleryImageBinding.inflate(inflater, viewGroup, false)
) {
  fun init(holderHeight: Int) {
    // Width and height both take holderHeight, so a value of 120 gives a 120 by 120 cell.
    itemView.layoutParams.apply {
      width = holderHeight
      height = holderHeight
    }
  }

  abstract fun updateImageBinder(model: Model, view: ImageView)

  init {
    binding.viewWhiteBorder.editAppearance {
      editStroke(R.color.light)
    }
    register(binding.imgMedia) { model ->
      updateImageBinder(model, view as ImageView)
    }
    register(binding.layoutSelected) { model ->
      updateSelectedBinder(model, view)
    }.apply {
      initializer {
        view.editAppearance {
          editStroke(R.color.primary_300, 2)
        }
      }
    }
  }

  open fun updateSelectedBinder(model: Model, view: View) {
    view.invisible()
  }
}
