/*
 * A grid cell for one color tag choice, with one binding registered per view. The tag name is
 * shown as text, a check mark appears when the model is selected, and the tag icon is drawn as a
 * circle from its 128-size q85 URL. Tag id 19 gets a secondary_300 check tint and a 1px border,
 * and other tags get a light tint with no border.
 */
package jp.pelvofen.app.fragment.dialog

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowTagChoicesColorBinding

class DesignTagChoicesColorHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractDesignTagChoicesLimitedHolder<RowTagChoicesColorBinding>(
                binding = RowTagChoicesColorBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtName) {
            view.text = it.tag.name
        }

        // The check shows only when isSelected.isTrue; its tint depends only on whether the tag id
        // is 19.
        register(binding.iconCheck) { model ->
            setVisible(model.isSelected.isTrue)
            view.setColorFilter(
                    ViewUtil.getColor(if (model.tag.id == 19) R.color.secondary_300 else R.color.light),
                    PorterDuff.Mode.SRC_IN
            )
        }

        register(binding.imgColor) { model ->
            view.set(model.tag.icon, NBImage.Size._128.width, this@DesignTagChoicesColorHolder) { image ->
                image.get_q85_Url(NBImage.Size._128)
            }

            // A new RoundingParams on each bind means a border set for tag 19 does not stay on a
            // reused holder.
            view.hierarchy.roundingParams = RoundingParams().also { rp ->
                rp.setRoundAsCircle(true)
                // Tag 19 gets a bordered swatch
                if (model.tag.id == 19) {
                    rp.setBorder(
                            ViewUtil.getColor(R.color.secondary_300),
                            px(1).toFloat())
                }
            }
        }

        // Integer division: a 1080 px window gives 216 px cells, and any remainder is dropped.
        itemView.layoutParams.width = windowWidth / Column
    }

    companion object : HolderFactory<DesignTagChoicesColorHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesColorHolder {
            return DesignTagChoicesColorHolder(viewGroup, inflater)
        }

        /**
         * Number of cells per row, used to divide the window width.
         */
        const val Column = 5
    }
}
