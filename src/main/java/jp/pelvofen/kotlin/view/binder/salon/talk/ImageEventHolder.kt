/*
 * Shows an image message in the talk list at half the window width. The image is aligned to the
 * parent's end edge only for the user's own messages. The image URL is requested for that same
 * width. Tapping the image opens ImageSwipingDialog with only this one image.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ImageSwipingDialog
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.ImageSwiping
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.talk.ImageMessage
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.view.WrapContentDraweeView

class ImageEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractEventHolder<ImageMessage>(inflater.inflate(R.layout.row_message_image, viewGroup, false)) {
    companion object : HolderFactory<ImageEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageEventHolder = ImageEventHolder(viewGroup, inflater)
    }

    override fun getMainContentId(): Int = R.id.img_content

    init {
        // For example, a windowWidth of 1080 gives a width of 540, which is also passed to
        // get_w_Url.
        put<WrapContentDraweeView>(R.id.img_content) { model: ImageMessage ->
            view.layoutParams.width = (windowWidth * 0.5f).toInt()
            view.set(model.image, view.layoutParams.width, this@ImageEventHolder, { it.get_w_Url(width = view.layoutParams.width) })
            view.layoutParams.apply {
                this as RelativeLayout.LayoutParams
                // Removed first so that a recycled row which last showed an own message does not
                // keep the end alignment.
                removeRule(RelativeLayout.ALIGN_PARENT_END)
                if(isMe) addRule(RelativeLayout.ALIGN_PARENT_END)
            }
            view.setOnClickListener {
                ImageSwipingDialog.show(0, ImageSwiping().apply {
                    add(ImageSwipeItem(model.image, NBImage.Size._1280.width, true))
                }, parent)
            }
        }
    }
}
