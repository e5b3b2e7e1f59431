/*
 * Shows a TextNode's text as an error message. It reuses TextHolder's view but replaces its
 * binding with red text and equal padding on the top and sides, with no bottom padding.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.artilcles.node.TextNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ErrorMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TextHolder(viewGroup, inflater) {

    override fun notifyItemChanged(model: TextNode) {
        val padding = px(16)

        textView.run {
            text = model.data

            // As an ARGB value this is opaque red. The literal is a Long, so it needs toInt().
            setTextColor(0xffff0000.toInt())
            setPadding(padding, padding, padding, 0)
        }
    }

    companion object : HolderFactory<ErrorMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ErrorMessageHolder(viewGroup, inflater)
    }
}
