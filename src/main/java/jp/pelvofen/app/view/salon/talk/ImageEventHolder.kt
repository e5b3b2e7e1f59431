/*
 * Shows an image message in a talk row at half the window width, aligned to the end edge for the
 * user's own messages, and opens a swipeable full-size viewer when tapped. Its companion builds
 * instances for holder factories, and mainContentId points at the image view.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.dialog.ImageSwipingDialog
import jp.pelvofen.app.model.ImageSwipeItem
import jp.pelvofen.app.model.ImageSwiping
import jp.pelvofen.app.model.salon.talk.ImageMessage
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMessageImageBinding

class ImageEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractEventHolder<ImageMessage, RowMessageImageBinding>(RowMessageImageBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<ImageEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ImageEventHolder(viewGroup, inflater)
    }

    override val mainContentId: Int
        get() = R.id.img_content

    init {

        register(binding.imgContent, { m ->
            view.layoutParams.width = (windowWidth * 0.5f).toInt()
            // The same width sets both the blur size and the requested image URL width; with a
            // 1080 px window, both are 540.
            view.set(image = m.image, blurSize = view.layoutParams.width, heartbeatSensible = this@ImageEventHolder) { image ->
                image.get_w_Url(width = view.layoutParams.width)
            }

            val params = view.layoutParams as RelativeLayout.LayoutParams
            // The rule is removed first because holders are reused, so a row last bound to the
            // user's own message would otherwise stay end-aligned.
            params.removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (isMe) {
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            view.setOnClickListener {
                val imageSwiping = ImageSwiping()
                imageSwiping.add(ImageSwipeItem(
                        id = m.id,
                        image = m.image,
                        imageSize = NBImage.Size._1280.width,
                        downloadEnabled = true
                ))
                // Opens the viewer on index 0, the only item, at the 1280 size with download
                // enabled.
                ImageSwipingDialog.show(0, imageSwiping, parent)
            }
        })

        binding.includeRowTimeAndRead.apply {
            initTimeAndReadView(binding = this)
        }

    }
}
