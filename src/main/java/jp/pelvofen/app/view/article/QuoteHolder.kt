/*
 * Displays a QuoteNode in a row inflated from the quote layout, handing the embedded block layout
 * to the base holder and overriding its default text color with the secondary palette color.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.node.QuoteNode
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleQuoteBinding

class QuoteHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    BlockNodeHolder<QuoteNode, RowArticleQuoteBinding>(RowArticleQuoteBinding.inflate(inflater, viewGroup, false)) {

    init {
        initContainer(binding.includeRowArticleBlock)
    }

    override val defaultTextColor: Int?
        get() = ViewUtil.getColor(R.color.secondary_500)

    /**
     * Lets the class itself be passed wherever a HolderFactory is expected.
     */
    companion object : HolderFactory<QuoteHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): QuoteHolder {
            return QuoteHolder(viewGroup, inflater)
        }
    }

}
