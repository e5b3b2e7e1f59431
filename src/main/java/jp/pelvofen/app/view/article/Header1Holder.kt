/*
 * Holder for level-one article headings. It builds on AbstractHeaderHolder with its own row
 * binding and connects the included block container. It colors the underline from the node's theme
 * and gives every expanded text view an extra-large bold style.
 */
package jp.pelvofen.app.view.article

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.node.Header1Node
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleHeader1Binding

class Header1Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHeaderHolder<Header1Node, RowArticleHeader1Binding>(RowArticleHeader1Binding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<Header1Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = Header1Holder(viewGroup, inflater)
    }
    init {
        initContainer(binding.includeRowArticleBlock)
        register(binding.viewUnderline) {
            // Color.parseColor throws IllegalArgumentException if colorHeader1 is not a parseable
            // color string.
            view.setBackgroundColor(Color.parseColor(it.theme.colorHeader1))
        }
    }

    /**
     * parentNode and node are not read, so every text view under this header gets the same style.
     */
    override fun expandedTextView(parentNode: Header1Node, node: TextNodeItem, holder: TextNodeHolder) {
        holder.textView.apply {
            // The unit is pixels, so the value from AppUtils.dimension is used without any further
            // scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_extra_large))
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
    }
}
