/*
 * Shows one image validation error as a red row with light text. The holder inflates the
 * empty-message row, and its binder on the message view rewrites the text and colors each time a
 * NailnoteImageValidation is bound. The companion lets an adapter build the holder through
 * HolderFactory.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.EditNailnoteFragment
import jp.pelvofen.kotlin.api.nailnote.NailnoteImageValidation
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ImageValidationErrorHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<NailnoteImageValidation, EditNailnoteFragment>(inflater.inflate(R.layout.row_empty_message, viewGroup, false)) {
    init {
        put<TextView>(R.id.txt_message) {
            // The number is shifted by one when shown, so an item with number 0 is shown as the
            // first image.
            view.text = "${it.number + 1}枚目：${it.errorMessage}"
            view.gravity = Gravity.CENTER_VERTICAL
            view.setTextColor(ViewUtil.getColor(R.color.light))
            view.setBackgroundColor(ViewUtil.getColor(R.color.red))
        }
    }
    companion object : HolderFactory<ImageValidationErrorHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ImageValidationErrorHolder(viewGroup, inflater)
    }
}
