/*
 * Shows one image of the nail note being edited, with a remove button. Two binders run on each
 * bind: one loads the image URI into the drawee view, the other shows the remove button and wires
 * it.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.EditNailnoteImage
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ImageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<EditNailnoteImage, EditNailnoteFragment>(inflater.inflate(R.layout.row_image,viewGroup, false)) {
    companion object : HolderFactory<ImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ImageHolder(viewGroup, inflater)
    }

    init {
        put<SimpleDraweeView>(R.id.img_image) { image: EditNailnoteImage ->
            view.setImageURI(image.imageUri)
        }

        // The state is set to Visible on each bind, so the button shows for every image.
        put<View>(R.id.btn_remove) { model: EditNailnoteImage ->
            state = BinderState.Visible
            // The listener captures this bind's model, so after recycling it removes the image now
            // shown, not an earlier one.
            view.setOnClickListener { parent.originModel.remove(model) }
        }
    }
}
