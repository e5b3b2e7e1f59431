/*
 * Shows one stamp group as a tab in the talk input's stamp picker. The tab is a thumbnail at the
 * 320 size plus an active marker. The marker is shown only while parent.inputHolder.mainStamps
 * reports this group as active. Tab size is recomputed on each bind from the window size, and
 * tapping a tab switches the input holder to that group.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.talk.StampGroup
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class StampGroupHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<StampGroup, TalkFragment>(inflater.inflate(R.layout.row_stamp_group, viewGroup, false)) {

    companion object: HolderFactory<StampGroupHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StampGroupHolder {
            return StampGroupHolder(viewGroup, inflater)
        }
    }

    init {
        // The marker's visibility depends only on whether mainStamps treats this group as active.
        put<View>(R.id.view_active) {
            setVisible(conditions = *booleanArrayOf(parent.inputHolder.mainStamps.isActive(it)))
        }
        put<NBImageDraweeView>(R.id.img_stamp) {
            view.set(it.image, NBImage.Size._320.width, this@StampGroupHolder, { it.get_q85_Url(NBImage.Size._320) })
        }
    }

    override fun notifyItemChanged(model: StampGroup) {
        super.notifyItemChanged(model)

        val param = itemView.layoutParams
        val div: Float
        val dim: Float
        // In portrait the width is divided by 5.5: 1080 / 5.5 gives 196 px wide, and 196 × 0.7
        // gives 137 px high. Otherwise the height is divided by 6.5: 1080 / 6.5 gives 166 wide and
        // 116 high.
        if (windowIsVertical) {
            dim = windowWidth.toFloat()
            div = 5.5f
        } else {
            dim = windowHeight.toFloat()
            div = 6.5f
        }
        param.width = (dim / div).toInt()
        param.height = (param.width * 0.7f).toInt()
    }

    override fun onHolderClick(model: StampGroup) {
        parent.inputHolder.switch(model)
    }
}
