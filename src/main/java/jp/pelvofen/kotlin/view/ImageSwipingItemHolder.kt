/*
 * Shows one image page of the swiping list and opens the swiping dialog when it is tapped. The
 * view constructor registers a binder that draws item.image at item.imageSize, and the inflating
 * constructor creates the row layout. The companion object serves as the HolderFactory used when
 * registering this holder. The owner assigns imageSwiping after creation, and until then taps are
 * ignored.
 */
package jp.pelvofen.kotlin.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.dialog.ImageSwipingDialog
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

open class ImageSwipingItemHolder: AbstractHolder<ImageSwipeItem, AbstractFragment> {

    /** 画像スワイプ格納クラス */
    var imageSwiping:ImageSwiping? = null

    constructor(itemView: View): super(itemView){
        put(R.id.img_image, fun ViewBinder<NBImageDraweeView, ImageSwipeItem>.(item: ImageSwipeItem) {
            // The image URL comes from get_w_Url with the same imageSize as the view.
            view.set(item.image,item.imageSize,this@ImageSwipingItemHolder){ image: NBImage ->
                image.get_w_Url(imageSize = item.imageSize)
            }
        })
    }
    /**
     * Passing false for attachToRoot leaves adding the row to the RecyclerView.
     */
    constructor(parent: ViewGroup,inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_swiping_image, parent, false))


    override fun onHolderClick(model: ImageSwipeItem) {
        val imageSwiping = this.imageSwiping ?: return
        // The dialog opens at the tapped item's position within the whole list.
        ImageSwipingDialog.show(imageSwiping.indexOf(model),imageSwiping,parent)
    }

    /**
     * Making the companion the factory lets the class itself be passed to register.
     */
    companion object : HolderFactory<ImageSwipingItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageSwipingItemHolder {
            return ImageSwipingItemHolder(viewGroup, inflater)
        }
    }

}
