/*
 * Binds one tag choice to a round color swatch cell in a grid: the tag name, a check icon that
 * shows only when the choice is selected, and the tag's icon drawn as a circle. Each register call
 * in init pairs a view with a lambda that rebinds it from the model. The cell width is fixed once,
 * when the holder is built.
 */
package jp.pelvofen.app.fragment.design.search

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.drawee.generic.RoundingParams

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowTagChoicesColorBinding

class DesignTagChoicesColorHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractDesignTagChoicesLimitedHolder<RowTagChoicesColorBinding>(RowTagChoicesColorBinding.inflate(inflater, viewGroup, false))
{
    companion object: HolderFactory<DesignTagChoicesColorHolder>
    {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTagChoicesColorHolder = DesignTagChoicesColorHolder(viewGroup, inflater)

        /**
         * Also used by the fragment as its column count, so cell width and grid span agree; e.g. a
         * 1080px window gives 1080 / 5 = 216px cells, and any remainder from the integer division
         * is dropped.
         */
        const val Column = 5
    }

    init
    {
        register(binding.txtName) {
            this.view.text = it.tag.name
        }
        // Tag id 19 gets a secondary_300 check tint; every other tag gets light.
        register(binding.iconCheck) { model ->
            this.visible = model.isSelected.isTrue
            val color = if (model.tag.id == 19)
            {
                ViewUtil.getColor(R.color.secondary_300)
            }
            else
            {
                ViewUtil.getColor(R.color.light)
            }
            this.view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        register(binding.imgColor) { model ->
            this.view.set(model.tag.icon, NBImage.Size._128.width, this@DesignTagChoicesColorHolder) { image ->
                image.get_q85_Url(NBImage.Size._128)
            }
            // A fresh RoundingParams is built on every bind, so a recycled cell that last showed
            // tag 19 loses its border when it shows another tag.
            val params = RoundingParams().setRoundAsCircle(true)
            if (model.tag.id == 19)
            {
                val borderColor = ViewUtil.getColor(R.color.secondary_300)
                params.setBorder(borderColor, this@DesignTagChoicesColorHolder.px(1).toFloat())
            }
            this.view.hierarchy.roundingParams = params
        }
        // This runs once per holder, so the width does not follow later window changes.
        itemView.layoutParams.width = windowWidth / Column
    }
}
