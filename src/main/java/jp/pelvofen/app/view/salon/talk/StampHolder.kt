/*
 * Renders a stamp message as an image half the window wide, followed by the time-and-read view.
 * The image is end-aligned when isMe is true.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.model.salon.talk.StampMessage
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowMessageImageBinding

class StampHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractEventHolder<StampMessage, RowMessageImageBinding>(RowMessageImageBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.imgContent) {

            // Clears any foreground on each bind before the new image is set.
            view.setSafeForeground(null)
            // Half the window width, truncated: for example, 1080 px gives 540.
            view.layoutParams.width = (windowWidth * 0.5f).toInt()

            // Loads at the 640 size width, with its URL built by get_q85_Url for that size.
            view.set(
                it.stamp.image,
                NBImage.Size._640.width,
                this@StampHolder
            ) { image -> image.get_q85_Url(NBImage.Size._640) }

            // Stamps sent by the user are aligned to the end
            (view.layoutParams as RelativeLayout.LayoutParams).also { lp ->

                lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
                // The rule is removed first because holders are recycled. A row once bound to the
                // user's stamp would otherwise stay end-aligned for another sender.
                if (isMe) lp.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
        }

        initTimeAndReadView(binding.includeRowTimeAndRead)
    }

    /**
     * The stamp image is this row's main content.
     */
    override val mainContentId: Int get() = R.id.img_content


    companion object : HolderFactory<StampHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StampHolder {
            return StampHolder(viewGroup, inflater)
        }
    }
}
