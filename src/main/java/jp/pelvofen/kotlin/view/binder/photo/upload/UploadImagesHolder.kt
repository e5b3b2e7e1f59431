/*
 * Lays out every image of a MediaTemporaryModel as a child UploadImageHolder inside a flexbox, and
 * lists the collected validation messages below it. Each bind throws away the previous children
 * and builds fresh ones in model order. onDestroy passes destruction to the current children
 * before the base holder's own teardown.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.upload.UploadFragment
import jp.pelvofen.kotlin.model.MediaTemporaryModel
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class UploadImagesHolder(parent: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<MediaTemporaryModel, UploadFragment>(inflater.inflate(R.layout.row_upload_images, parent, false)) {

    private val childHolders: MutableList<UploadImageHolder> = mutableListOf()

    init {

        put<FlexboxLayout>(R.id.layout_images) { model ->
            childHolders.onEach { it.onDestroy() }
            childHolders.clear()
            view.removeAllViews()
            model.images.forEach { temp ->
                val holder = UploadImageHolder(inflater)
                holder.setParentTraceable(parentTraceable)
                // Must come before notifyItemChanged. The child row gets layout params only when
                // it is added here, and the child's image binder writes its size into them.
                view.addView(holder.itemView)
                holder.notifyItemChanged(temp)
                childHolders.add(holder)
            }
        }

        put<TextView>(R.id.txt_error_message) { model ->
            setVisible(model.images.any { it.validationError.isNotEmpty() })
            // Example: two images with the errors "A" and "B" give "・A" and "・B" on separate
            // lines. With no errors the text is empty and the view is hidden above.
            view.text = model.images
                    .filter { it.validationError.isNotEmpty() }
                    .joinToString(separator = "\n") { "・${it.validationError}" }
        }
    }

    override fun onDestroy() {
        childHolders.onEach { it.onDestroy() }
        super.onDestroy()
    }

    companion object : HolderFactory<UploadImagesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UploadImagesHolder {
            return UploadImagesHolder(viewGroup, inflater)
        }
    }
}
