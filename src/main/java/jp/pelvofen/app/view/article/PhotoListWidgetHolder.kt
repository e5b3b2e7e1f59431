/*
 * Lays out a grid widget of photo nodes, with one square PhotoHolder per node. The row count comes
 * from the list size and the column count. Each cell's side shares the padded window width among
 * the columns and the margins between them. Retry views are enabled for the cells.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.artilcles.node.PhotoListWidgetNode
import jp.pelvofen.app.model.artilcles.node.PhotoNode
import jp.pelvofen.app.view.common.HolderFactory

open class PhotoListWidgetHolder<Model: PhotoListWidgetNode>(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractGridWidgetHolder<Model, PhotoNode>(viewGroup, inflater) {
    companion object : HolderFactory<PhotoListWidgetHolder<PhotoListWidgetNode>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = PhotoListWidgetHolder<PhotoListWidgetNode>(viewGroup, inflater)
    }

    /**
     * Rounds the row count up; 7 photos in 3 columns gives (7 + 2) / 3 = 3 rows. The value of cols
     * must be above zero.
     */
    override fun getRow(model: Model) = (model.list.size + model.cols - 1) / model.cols
    override fun getList(model: Model) = model.list
    override fun generateHolder(model: Model, viewGroup: ViewGroup, inflater: LayoutInflater): NodeHolder<PhotoNode, *> {
        return PhotoHolder(
                (windowWidth - 32.px - (margin * (model.cols - 1))) / model.cols,
                viewGroup,
                inflater)
    }

    override val retryViewEnabled: Boolean = true
}
