/*
 * Shows a stamp sent in a talk, reusing the image message layout with the image as the main
 * content. The image is sized to half the window width and loaded at the 640 size. It is aligned
 * to the end only for the user's own messages.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.talk.StampMessage
import jp.pelvofen.kotlin.util.setSafeForeground
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.view.WrapContentDraweeView

class StampHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractEventHolder<StampMessage>(inflater.inflate(R.layout.row_message_image, viewGroup, false)) {

    override val mainContentId: Int
        get() = R.id.img_content

    companion object: HolderFactory<StampHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StampHolder {
            return StampHolder(
                viewGroup,
                inflater
            )
        }
    }

    init {
        put<WrapContentDraweeView>(R.id.img_content) {
            // Clears the foreground that the shared image-message layout may set.
            view.setSafeForeground(null)
            // Half the window width, so 1080 gives 540 px.
            view.layoutParams.width = (windowWidth * 0.5f).toInt()
            view.set(it.stamp.image, NBImage.Size._640.width, this@StampHolder, { it.get_q85_Url(NBImage.Size._640) })
            val param = view.layoutParams as RelativeLayout.LayoutParams
            // Removed before it is conditionally added again, so that a holder recycled from one
            // of the user's own messages does not keep the end alignment.
            param.removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (isMe) {
                param.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
        }
    }
}
