/*
 * Renders a level-3 heading node as one article row. The constructor inflates the row binding and
 * passes its included block to initContainer. Each expanded text child is then styled as large
 * bold text.
 */
package jp.pelvofen.app.view.article

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.node.Header3Node
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleHeader3Binding

class Header3Holder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHeaderHolder<Header3Node, RowArticleHeader3Binding>(RowArticleHeader3Binding.inflate(inflater, viewGroup, false)){

    init {
        initContainer(binding.includeRowArticleBlock)
    }

    /**
     * parentNode and node are not read, so every text child gets the same style. The
     * COMPLEX_UNIT_PX unit means the value from AppUtils.dimension is taken as a pixel count.
     */
    override fun expandedTextView(parentNode: Header3Node, node: TextNodeItem, holder: TextNodeHolder) {
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_large))
        holder.textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    companion object : HolderFactory<Header3Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): Header3Holder =
                Header3Holder(viewGroup, inflater)

    }


}
