/*
 * Add-image row for the nail note editor; tapping it opens the image picker. The number of images
 * the picker may return is MAX_IMAGE_SIZE minus the images already on the form.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.NailnoteForm
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ImageAdderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<ImageAdder, EditNailnoteFragment>(inflater.inflate(R.layout.row_add_image, viewGroup, false)) {

    companion object : HolderFactory<ImageAdderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ImageAdderHolder(viewGroup, inflater)
    }

    /**
     * Requires the first element of parent.originModel to be a NailnoteForm. Example: if
     * MAX_IMAGE_SIZE were 5 and imageSize 2, then 3 would be passed.
     */
    override fun onHolderClick(model: ImageAdder) {
        ChooseImageActivity.startActivity(
                parent.safeActivity,
                null,
                (NailnoteForm.MAX_IMAGE_SIZE - (parent.originModel.first() as NailnoteForm).imageSize),
                false,
                false)
    }
}
