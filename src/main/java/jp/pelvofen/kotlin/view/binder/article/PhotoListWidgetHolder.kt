/*
 * Lays out a widget's photo nodes as a grid of square PhotoHolder cells that fill the window width
 * across model.cols columns.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.artilcles.node.PhotoListWidgetNode
import jp.pelvofen.kotlin.model.artilcles.node.PhotoNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory

open class PhotoListWidgetHolder<in Model : PhotoListWidgetNode>(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractGridWidgetHolder<Model, PhotoNode>(viewGroup, inflater) {

    override fun getRow(model: Model): Int {
        // Rounds up, so a partly filled last row still counts; 7 photos in 3 columns give (7+2)/3
        // = 3 rows, and an empty list gives 0.
        return (model.list.size + model.cols - 1) / model.cols
    }

    override fun getList(model: Model): List<PhotoNode> {
        return model.list
    }

    override fun generateHolder(model: Model, viewGroup: ViewGroup, inflater: LayoutInflater): NodeHolder<PhotoNode> {
        // Cell size is the width left after px(32) and the column gaps, divided by cols. If 1000
        // px remain, margin is 20 and cols is 3, then (1000-40)/3 = 320.
        return PhotoHolder((windowWidth - px(32) - margin * (model.cols - 1)) / model.cols, viewGroup, inflater)
    }

    override val retryViewEnabled get() = true

    companion object : HolderFactory<PhotoListWidgetHolder<PhotoListWidgetNode>> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PhotoListWidgetHolder<PhotoListWidgetNode> {
            return PhotoListWidgetHolder(viewGroup, inflater)
        }
    }

}
