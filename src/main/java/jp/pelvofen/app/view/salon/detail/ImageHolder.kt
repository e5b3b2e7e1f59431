/*
 * Shows one salon image with a caption, handing the image work to an inner ImageSwipingItemHolder
 * built on the included swiping layout. Changes, clicks and destruction reaching this holder are
 * forwarded to that inner holder using the item's imageItem. setListModel supplies the inner
 * holder's ImageSwiping model.
 */
package jp.pelvofen.app.view.salon.detail

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.model.SalonDetailImageItem
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editGradient
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ImageSwipingItemHolder
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonImageBinding

class ImageHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<SalonDetailImageItem, RowSalonImageBinding, SalonFragment>(
    RowSalonImageBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Created on first use, and it copies parentTraceable only at that moment, so later changes to
     * this holder's value are not passed on.
     */
    private val swipingHolder: ImageSwipingItemHolder by lazy {
        ImageSwipingItemHolder(binding.includeSwipingImage).apply {
            this.parentTraceable = this@ImageHolder.parentTraceable
        }
    }

    init {
        register(binding.txtCaption) { item ->
            view.text = item.caption
        }.initializer {
            view.editAppearance {
                // Paints a gradient behind the caption, dark and translucent at the bottom and
                // almost clear at the top.
                editGradient(
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP,
                    colors = arrayOf("#86333333", "#02ffffff")
                )
            }
        }
    }

    fun setListModel(model: ImageSwiping) {
        swipingHolder.imageSwiping = model
    }

    /**
     * Runs the base binders for the caption, then updates the image through the inner holder.
     */
    override fun notifyItemChanged(model: SalonDetailImageItem) {
        super.notifyItemChanged(model)
        swipingHolder.notifyItemChanged(model.imageItem)
    }

    /**
     * Only the inner holder handles the click; the base implementation is not called.
     */
    override fun onHolderClick(model: SalonDetailImageItem) {
        swipingHolder.onHolderClick(model.imageItem)
    }

    /**
     * Accessing the lazy holder here creates it if it was never used, and it is destroyed before
     * the base teardown.
     */
    override fun onDestroy() {
        swipingHolder.onDestroy()

        super.onDestroy()
    }

    companion object : HolderFactory<ImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageHolder {
            return ImageHolder(viewGroup, inflater)
        }
    }
}
