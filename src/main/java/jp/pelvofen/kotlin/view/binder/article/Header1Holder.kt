/*
 * Renders a level-one article header from its own layout. The underline is coloured from the node
 * theme's first header colour, and every text holder added through addTextHolder is restyled as
 * extra-large bold text.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.node.Header1Node
import jp.pelvofen.kotlin.model.artilcles.node.TextNode
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class Header1Holder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHeaderHolder<Header1Node>(inflater.inflate(R.layout.row_article_header1, viewGroup, false)) {

    init {
        put(R.id.view_underline) { binder, node ->
            binder.view.setBackgroundColor(Color.parseColor(node.theme.headerColor(0)))
        }
    }

    /**
     * The base class creates the holder. The styling is then applied to that same holder, which is
     * returned unchanged.
     */
    override fun addTextHolder(node: TextNode) = super.addTextHolder(node).also {
        it.textView.run {
            // The unit is set to pixels so the dimension value is used as given, with no further
            // scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_extra_large))
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    companion object : HolderFactory<Header1Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = Header1Holder(viewGroup, inflater)
    }
}
