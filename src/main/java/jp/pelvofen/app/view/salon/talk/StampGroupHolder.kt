/*
 * Shows one stamp group as a tile: an active marker and the group's image. The marker's visibility
 * comes from the parent fragment's inputHolder.mainStamps. Each bind sizes the tile from the
 * window dimensions. A click asks inputHolder to switch to the tapped group.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesMiscStampStampGroupRecord
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowStampGroupBinding

class StampGroupHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesMiscStampStampGroupRecord, RowStampGroupBinding, TalkFragment>(RowStampGroupBinding.inflate(inflater, viewGroup, false)) {

    init {

        register(binding.viewActive) {
            // Recomputed on every bind, so only the group that mainStamps reports as active shows
            // the marker.
            isVisible = parent.inputHolder.mainStamps.isActive(it)
        }.initializer {
            view.editAppearance {
                editCorner(62, R.color.secondary_300)
            }
        }

        register(binding.imgStamp) {

            // Requests the image at the 320 size width, building its URL with get_q85_Url for that
            // same size.
            view.set(it.image, NBImage.Size._320.width, this@StampGroupHolder) { image: NBImage ->
                image.get_q85_Url(NBImage.Size._320)
            }
        }
    }


    override fun notifyItemChanged(model: ServicesMiscStampStampGroupRecord) {
        super.notifyItemChanged(model)

        itemView.layoutParams.also { lp ->
            val rate = if (windowIsVertical) 5.5F else 6.5F
            val size = (if (windowIsVertical) windowWidth else windowHeight) / rate
            lp.width = size.toInt()
            // Height is 70% of the already truncated width, for example 196 × 0.7 = 137.2, which
            // becomes 137.
            lp.height = (lp.width * 0.7f).toInt()
        }
    }

    override fun onHolderClick(model: ServicesMiscStampStampGroupRecord) {
        // Selection state lives in inputHolder, not in this holder.
        parent.inputHolder.switch_(model)
    }

    companion object : HolderFactory<StampGroupHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StampGroupHolder {
            return StampGroupHolder(viewGroup, inflater)
        }
    }
}
