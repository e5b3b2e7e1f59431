/*
 * Lays out a node's items as a grid. On each bind the container is cleared, and inside reload one
 * horizontal row is built for each of getRow's rows. Each row is filled with a freshly generated
 * holder per item, bound through notifyItemChanged. Subclasses supply the row count, item list and
 * item holders.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.node.AbstractGridNode
import jp.pelvofen.kotlin.model.common.Reloadable

abstract class AbstractGridWidgetHolder<Model:AbstractGridNode, ItemModel:Reloadable>(viewGroup: ViewGroup, inflater: LayoutInflater):
        NodeHolder<Model>(inflater.inflate(R.layout.row_article_photo_list, viewGroup, false)) {

    abstract fun getRow(m:Model): Int
    abstract fun getList(m:Model):List<ItemModel>
    abstract fun generateHolder(m:Model, viewGroup: ViewGroup, inflater: LayoutInflater): NodeHolder<ItemModel>

    /**
     * Computed once on first use and shared by row and item spacing.
     */
    protected val margin:Int by lazy { px(2) }

    override fun getRetryViewEnabled(): Boolean = true

    init {
        put(R.id.layout_container) { m ->
            this.view.removeAllViews()
            reload(m) {
                val row = getRow(m)
                for (i in 0 until row) {
                    // Row i covers list indexes [i*cols, i*cols+cols), e.g. cols=3, i=1 gives
                    // items 3, 4 and 5. A short final row simply holds fewer items.
                    val startPosition = i * m.cols
                    val layout = LinearLayout(context)
                    layout.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            .apply {
                                // Only rows after the first get a top gap.
                                topMargin = if (startPosition >= m.cols) margin else 0
                            }
                    layout.orientation = LinearLayout.HORIZONTAL
                    this.view.addView(layout)

                    getList(m)
                            .filterIndexed{ index, _ -> startPosition <= index && index < startPosition + m.cols }
                            .forEachIndexed { index, article ->
                        val holder = generateHolder(m, viewGroup, inflater)
                        holder.setParentTraceable(parentTraceable)
                        layout.addView(holder.itemView)
                        holder.notifyItemChanged(article)

                        // index counts within the filtered row, so every item but the row's first
                        // gets a start gap.
                        if (index > 0) {
                            // The cast relies on addView above having given the item view
                            // LinearLayout params, so this must stay after addView.
                            val param = holder.itemView.layoutParams as LinearLayout.LayoutParams
                            param.marginStart = margin
                        }
                    }
                }
            }
        }
    }
}
