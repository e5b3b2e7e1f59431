/*
 * Lays out an image grid node as rows of S3 image cells. getRow gives the row count by rounding
 * the child count over cols upward. getList exposes the children as image nodes. generateHolder
 * builds each cell holder, sized from the window width, margins and the node's ratio, and cropped
 * to fill.
 */
package jp.pelvofen.app.view.article

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.drawee.drawable.ScalingUtils

import jp.pelvofen.app.model.artilcles.node.ImageGridNode
import jp.pelvofen.app.model.artilcles.node.S3ImageNode
import jp.pelvofen.app.view.common.HolderFactory

class ImageGridWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater):
        AbstractGridWidgetHolder<ImageGridNode,
                S3ImageNode>(viewGroup, inflater){


    // A grid without a readable cols (0) keeps no rows.
    override fun getRow(model: ImageGridNode): Int =
            if (model.cols > 0) (model.children.size + model.cols - 1) / model.cols else 0
    override fun getList(model: ImageGridNode): List<S3ImageNode> = model.children as List<S3ImageNode>

    /**
     * Each cell's width is what remains after px(32) and one margin per gap between columns, split
     * evenly across the columns. Integer division drops any remainder.
     */
    override fun generateHolder(model: ImageGridNode, viewGroup: ViewGroup, inflater: LayoutInflater): NodeHolder<S3ImageNode, *> {
        val holder = S3ImageHolder(viewGroup, inflater)
        // Example: window 1080, px(32)=96, margin 10, cols 3 gives (1080 - 96 - 20) / 3 = 321 px
        // per cell.
        var width = (windowWidth - px(32) - (margin * (model.cols - 1))) / model.cols
        // CENTER_CROP fills the cell and crops the overflow, since overrideSize fixes both sides.
        holder.binding.imgS3.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        holder.setParentTraceable(parentTraceable)
        // Height is width times the node's ratio, truncated, e.g. 321 * 1.25 gives 401.
        holder.overrideSize = Size(width, (width * model.ratio).toInt())
        return holder
    }


    companion object : HolderFactory<ImageGridWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ImageGridWidgetHolder =
                ImageGridWidgetHolder(viewGroup, inflater)
    }

}
