/*
 * Square video gallery cell: unlike the image holder, it registers only an image binder and has no
 * selection overlay.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractVideoGalleryHolder<Model>(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<Model, VideoGalleryFragment>(inflater.inflate(jp.pelvofen.R.layout.row_gallery_video, parent, false)){

    init {
        this.put<ImageView>(jp.pelvofen.R.id.img_media) { model : Model ->
            updateImageBinder(model, view)
        }
    }

    abstract fun updateImageBinder(model: Model, view: ImageView)

    /**
     * Makes the cell a square of holderHeight on each side, using the params that inflation with a
     * parent supplies.
     */
    fun init(holderHeight: Int) {
        this.itemView.layoutParams.width = holderHeight
        this.itemView.layoutParams.height = holderHeight
    }
}
