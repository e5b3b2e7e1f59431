/*
 * Binds a level-two header row by inflating its own layout and coloring a divider line from the
 * node's theme. It also restyles each text child the base header holder adds. The companion lets
 * an adapter build it through the shared factory.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.node.Header2Node
import jp.pelvofen.kotlin.model.artilcles.node.TextNode
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class Header2Holder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHeaderHolder<Header2Node>(inflater.inflate(R.layout.row_article_header2, viewGroup, false)) {
    companion object : HolderFactory<Header2Holder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): Header2Holder {
            return Header2Holder(viewGroup, inflater)
        }
    }

    init {
        put<View>(R.id.view_line) {
            view.setBackgroundColor(Color.parseColor(it.theme.headerColor(1)))
        }
    }

    /**
     * The base holder's setup runs first, then the size is set in raw pixels from the resolved
     * large dimension, and bold is forced.
     */
    override fun addTextHolder(node: TextNode): TextHolder {
        val holder = super.addTextHolder(node)
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_large))
        holder.textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        return holder
    }
}
