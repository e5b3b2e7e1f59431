/*
 * Lays out a grid of S3 image nodes. The base grid holder asks for the row count, the child list
 * and one holder per cell. Each cell gets an equal share of the width across the columns and a
 * height scaled by the node's ratio.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.artilcles.node.ImageGridNode
import jp.pelvofen.kotlin.model.artilcles.node.S3ImageNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ImageGridWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractGridWidgetHolder<ImageGridNode, S3ImageNode>(viewGroup, inflater) {
    companion object : HolderFactory<ImageGridWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageGridWidgetHolder {
            return ImageGridWidgetHolder(viewGroup, inflater)
        }
    }
    /**
     * This is ceiling division: 7 children in 3 cols gives (7+2)/3 = 3 rows.
     */
    override fun getRow(model: ImageGridNode): Int {
        // A grid without a readable cols (0) keeps no rows.
        return if (model.cols > 0) (model.children.size + model.cols - 1) / model.cols else 0
    }

    @Suppress("UNCHECKED_CAST")
    override fun getList(model: ImageGridNode): MutableList<S3ImageNode> {
        return model.children as MutableList<S3ImageNode>
    }

    override fun generateHolder(model: ImageGridNode, viewGroup: ViewGroup, inflater: LayoutInflater): NodeHolder<S3ImageNode> {
        val holder = S3ImageHolder(viewGroup, inflater)
        holder.parentTraceable = parentTraceable
        holder.overrideLayoutParams = true

        val parentLayout = holder.imageView
        val layoutParams = holder.itemView.layoutParams
        // The window width, minus px(32) and the gaps between columns, is split evenly; assuming
        // px(32)=96 and margin 24, a 1080px window with 3 cols gives (1080-96-48)/3 = 312.
        layoutParams.width = (windowWidth - px(32) - (margin * (model.cols - 1))) / model.cols
        layoutParams.height = (layoutParams.width * model.ratio).toInt()
        // The inner image view is given the same size as its cell.
        parentLayout.layoutParams.width = (holder.itemView.layoutParams.width)
        parentLayout.layoutParams.height = (holder.itemView.layoutParams.height)
        return holder
    }
}
