/*
 * Binds one Instagram image to a grid cell: the photo view loads the image's thumbnail URL, and an
 * overlay marks images already imported. Binders are registered in init, the companion factory
 * builds holders for an adapter, and a click passes the image to the parent activity's model.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.instagram.InstagramImage
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class InstagramHolder(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<InstagramImage, InstagramFragment>(
                inflater.inflate(R.layout.row_instagram_grid, parent, false)) {

    init {
        put<SimpleDraweeView>(R.id.iv_photo) {
            view.setImageURI(it.imageUrl.thumbnailUrl)
        }

        // Already imported images show the overlay and can't be picked again
        put<RelativeLayout>(R.id.lay_uploaded) {
            if (it.imported) {
                setState(BinderState.Visible)
                this@InstagramHolder.disableClick()
            } else {
                setState(BinderState.Gone)
                // The else branch re-enables clicks, undoing a disable left by an earlier imported
                // image if this holder is reused.
                this@InstagramHolder.enableClick()
            }
        }
    }

    companion object : HolderFactory<InstagramHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): InstagramHolder
                = InstagramHolder(viewGroup, inflater)
    }

    /**
     * Makes the cell square by using the one value for both width and height; inflating with the
     * parent supplies the layout params changed here.
     */
    fun init(holderHeight: Int) {
        itemView.layoutParams.width = holderHeight
        itemView.layoutParams.height = holderHeight
    }

    override fun onHolderClick(model: InstagramImage) {
        super.onHolderClick(model)
        parent.parentActivity.model.receivedInstagram(model)
    }
}
