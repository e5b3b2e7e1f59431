/*
 * Holder for level-two article headings. It matches the level-one holder except that it colors
 * viewLine from colorHeader2 and sizes text with text_size_large.
 */
package jp.pelvofen.app.view.article

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.node.Header2Node
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleHeader2Binding

class Header2Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHeaderHolder<Header2Node, RowArticleHeader2Binding>(RowArticleHeader2Binding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<Header2Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = Header2Holder(viewGroup, inflater)
    }
    init {
        initContainer(binding.includeRowArticleBlock)
        register(binding.viewLine) {
            // Color.parseColor throws IllegalArgumentException if colorHeader2 cannot be parsed.
            view.setBackgroundColor(Color.parseColor(it.theme.colorHeader2))
        }
    }

    /**
     * The header node and text item are not read, so the bold large style applies to every text
     * view.
     */
    override fun expandedTextView(parentNode: Header2Node, node: TextNodeItem, holder: TextNodeHolder) {
        holder.textView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_large))
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
    }
}
