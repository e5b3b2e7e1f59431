/*
 * Binds a hash tag suggestion row and, on tap, inserts the tag into the description field. The
 * click reaches the description row through the parent fragment's recycler and hands the word to
 * the fragment's hashTagModel.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosHashTagRecord
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowHashTagBinding

class HashTagHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<Wrap<ServicesPhotosHashTagRecord>, RowHashTagBinding, UploadFragment>(
    RowHashTagBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.txtName) {
            // Shows the tag with its photo count formatted by ViewUtil.formatSI, in the form
            // "#word(count件)".
            view.text = String.format(
                "#%s(%s件)",
                it.value.word,
                ViewUtil.formatSI(it.value.photoCount)
            )
        }
    }

    override fun onHolderClick(item: Wrap<ServicesPhotosHashTagRecord>) {
        // Returns quietly when no holder is bound at descriptionIndex; a holder of another type
        // would throw ClassCastException.
        val holder = parent.getRecyclerHolder(parent.model.descriptionIndex)
            as DescriptionHolder?
            ?: return

        val hashTagModel = parent.model.hashTagModel ?: return

        hashTagModel.selectedHashTag(
            item.value.word,
            holder.binding.input
        )
        // The popup is hidden only after the tag has been written into the input.
        holder.hidePopup()
    }

    companion object : HolderFactory<HashTagHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): HashTagHolder {
            return HashTagHolder(viewGroup, inflater)
        }
    }
}
