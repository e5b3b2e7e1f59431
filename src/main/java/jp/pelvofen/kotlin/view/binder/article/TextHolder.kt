/*
 * Binds a TextNode to a single TextView, setting its color, text and typeface on each update. A
 * click follows the node's link only when linking is enabled.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.artilcles.node.TextNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder

open class TextHolder(itemView: View) : AbstractHolder<TextNode, ArticleDetailFragment>(itemView) {

    /**
     * node.color must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise the
     * update throws IllegalArgumentException.
     */
    private val textBinder : ViewBinder<TextView, TextNode> =
            Binder<TextView, TextNode>(R.id.txt_text)
            .update { node ->
                view.setTextColor(Color.parseColor(node.color))
                // Linked text is underlined across its whole length, from 0 to data.length;
                // unlinked text is set as the plain string.
                view.text = if (node.linkEnabled) SpannableString(node.data).apply { setSpan(UnderlineSpan(), 0, node.data.length, 0) } else node.data
                // Emphasis wins over strong, so a node with both flags renders italic only, never
                // bold italic.
                view.setTypeface(Typeface.DEFAULT, if (node.emphasisEnabled) Typeface.ITALIC else if (node.strongEnabled) Typeface.BOLD else Typeface.NORMAL)
            }

    init {
        put(textBinder)
    }

    constructor(viewGroup: ViewGroup?, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_article_text, viewGroup, false))

    val textView : TextView
        get() = textBinder.view

    override fun onHolderClick(model: TextNode) {
        if (!model.linkEnabled) return
        model.href(parent)
    }

    companion object : HolderFactory<TextHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TextHolder = TextHolder(viewGroup, inflater)
    }
}
