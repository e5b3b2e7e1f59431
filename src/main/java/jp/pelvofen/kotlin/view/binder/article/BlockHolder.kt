/*
 * Renders a block node's children into a vertical container, packing consecutive text and image
 * children into wrapping flex rows. Binding the container clears it and calls updateContainer,
 * which walks the children. Text nodes, their direct text children and images are added to the
 * current row, which getSafeRowLayout creates on first use. A line-break node, or the end of the
 * children, hands the row to the adder and clears rowLayout so the next add starts a new row.
 * Other node kinds go to otherHolder, which does nothing here, so subclasses can override it or
 * the add methods.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.artilcles.node.BlockNode
import jp.pelvofen.kotlin.model.artilcles.node.LineBreakNode
import jp.pelvofen.kotlin.model.artilcles.node.Node
import jp.pelvofen.kotlin.model.artilcles.node.S3ImageNode
import jp.pelvofen.kotlin.model.artilcles.node.TextNode
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class BlockHolder<Model : BlockNode>(itemView: View) : AbstractHolder<Model, ArticleDetailFragment>(itemView) {
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_article_block, viewGroup, false))

    init {
        put<LinearLayout>(R.id.layout_container) { node ->
            view.removeAllViews()
            updateContainer(node) {
                (it.layoutParams as LinearLayout.LayoutParams).apply { bottomMargin += px(4) }
                view.addView(it)
            }
        }
    }

    /**
     * This is the row being filled, and null means the next add creates a fresh one.
     */
    private var rowLayout: FlexboxLayout? = null

    private fun getSafeRowLayout(): FlexboxLayout {
        var tmp = rowLayout
        if (tmp == null) {
            tmp = FlexboxLayout(context)
            rowLayout = tmp
            tmp.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            tmp.flexWrap = FlexWrap.WRAP
        }
        return tmp
    }

    protected open fun addTextHolder(node: TextNode): TextHolder {
        val holder = TextHolder(null, parent.layoutInflater)
        getSafeRowLayout().addView(holder.itemView)
        // Only the bottom padding is replaced, with px(4); the other sides keep the inflated
        // values.
        holder.itemView.setPadding(holder.itemView.paddingLeft, holder.itemView.paddingTop, holder.itemView.paddingRight, px(4))
        holder.parentTraceable = parentTraceable
        holder.notifyItemChanged(node)
        return holder
    }

    protected open fun addImageHolder(node: S3ImageNode): S3ImageHolder {
        val holder = S3ImageHolder(null, parent.layoutInflater)
        getSafeRowLayout().addView(holder.itemView)
        holder.parentTraceable = parentTraceable
        holder.notifyItemChanged(node)
        return holder
    }

    // Hands the current row to the adder and starts a new row on the next add.
    protected open fun lineBreak(adder: (View) -> Unit) {
        // With nothing added since the last break, rowLayout is null and no row is emitted, so
        // children [Text, LineBreak, LineBreak, Image] yield two rows, not three.
        rowLayout?.apply {
            adder(this)
        }
        rowLayout = null
    }

    protected open fun otherHolder(node: Node) {

    }

    protected open fun updateContainer(node: Model, adder: (View) -> Unit) {
        node.children.forEach {
            when (it) {
                is TextNode -> {
                    addTextHolder(it)
                    // Each text child gets its own holder in the same row, right after its
                    // parent's holder; only one level of textNodeChildren is walked.
                    it.textNodeChildren.forEach {
                        addTextHolder(it)
                    }
                }

                is S3ImageNode -> addImageHolder(it)

                is LineBreakNode -> lineBreak(adder)

                else -> otherHolder(it)
            }
        }
        // This flushes the last row; without it trailing items would never reach the container and
        // rowLayout would leak into the next bind.
        lineBreak(adder)
    }
}
