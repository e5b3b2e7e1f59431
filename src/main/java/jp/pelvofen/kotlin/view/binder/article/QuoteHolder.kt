/*
 * Renders a quote block through BlockHolder, using the quote row layout inflated against viewGroup
 * without attaching it.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.node.QuoteNode
import jp.pelvofen.kotlin.model.artilcles.node.TextNode
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class QuoteHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : BlockHolder<QuoteNode>(inflater.inflate(R.layout.row_article_quote, viewGroup, false)) {

    /**
     * Each text holder is first built by BlockHolder and then recolored to secondary_500, so every
     * text node in a quote gets that color.
     */
    override fun addTextHolder(node: TextNode): TextHolder {
        return super.addTextHolder(node).apply {
            textView.setTextColor(ViewUtil.getColor(R.color.secondary_500))
        }
    }

    companion object : HolderFactory<QuoteHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): QuoteHolder {
            return QuoteHolder(viewGroup, inflater)
        }
    }
}
