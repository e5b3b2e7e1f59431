/*
 * Base row for a square gallery cell inflated from the gallery image layout. Subclasses bind the
 * image, and by default the selection overlay is hidden.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractGalleryHolder<Model>(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<Model, GalleryFragment>(inflater.inflate(jp.pelvofen.R.layout.row_gallery_image, parent, false)){

    init {
        // The binders registered here run the overridable hooks below for each bound model.
        this.put<ImageView>(jp.pelvofen.R.id.img_media) { model : Model ->
            updateImageBinder(model, view)
        }
        this.put<View>(jp.pelvofen.R.id.layout_selected) { model : Model ->
            updateSelectedBinder(model, view)
        }
    }

    abstract fun updateImageBinder(model: Model, view: ImageView)

    open fun updateSelectedBinder(model: Model, view: View) {
        // INVISIBLE keeps the overlay's space in the layout.
        view.visibility = View.INVISIBLE
    }

    /**
     * Inflating with a parent gives itemView layout params, which this sets to a square of
     * holderHeight by holderHeight.
     */
    fun init(holderHeight: Int) {
        this.itemView.layoutParams.width = holderHeight
        this.itemView.layoutParams.height = holderHeight
    }
}
