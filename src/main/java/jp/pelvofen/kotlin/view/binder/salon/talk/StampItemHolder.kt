/*
 * Shows one stamp in the picker grid using its 320-size image. A tap hands the stamp to
 * parent.inputHolder.onClickStamp, which handles what happens next.
 */
package jp.pelvofen.kotlin.view.binder.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.TalkFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.salon.talk.Stamp
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class StampItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Stamp, TalkFragment>(inflater.inflate(R.layout.row_stamp_item, viewGroup, false)) {

    companion object: HolderFactory<StampItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StampItemHolder {
            return StampItemHolder(viewGroup, inflater)
        }
    }

    init {
        put<NBImageDraweeView>(R.id.img_stamp){
            // The trailing lambda picks the 320 q85 URL to match the requested width.
            view.set(it.image, NBImage.Size._320.width, this@StampItemHolder) { it.get_q85_Url(NBImage.Size._320) }
        }
    }

    override fun onHolderClick(model: Stamp) {
        // This holder only forwards the tap and does not send or show the stamp itself.
        parent.inputHolder.onClickStamp(model)
    }
}
