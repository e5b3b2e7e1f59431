/*
 * Shows one stamp of a group as an image at the 320 size. Clicking it hands the stamp record to
 * the parent fragment's inputHolder.onClickStamp. Unlike StampGroupHolder, it does not resize its
 * itemView on bind.
 */
package jp.pelvofen.app.view.salon.talk

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesMiscStampStampRecord
import jp.pelvofen.app.fragment.salon.TalkFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowStampItemBinding

class StampItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesMiscStampStampRecord, RowStampItemBinding, TalkFragment>(RowStampItemBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.imgStamp) {
            // The URL comes from get_q85_Url at the same 320 size that gives the requested width.
            view.set(it.image, NBImage.Size._320.width, this@StampItemHolder) { image: NBImage -> image.get_q85_Url(NBImage.Size._320) }
        }
    }


    override fun onHolderClick(model: ServicesMiscStampStampRecord) {
        // What a tapped stamp does is decided by inputHolder, not here.
        parent.inputHolder.onClickStamp(model)
    }

    companion object : HolderFactory<StampItemHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): StampItemHolder {
            return StampItemHolder(viewGroup, inflater)
        }
    }
}
