/*
 * Shows a BoxNode in the box row layout through BlockHolder. The title's visibility follows
 * whether the label is non-empty. Image holders for BoxImage nodes are resized, and a tap opens
 * the node's link.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.node.BoxNode
import jp.pelvofen.kotlin.model.artilcles.node.Node
import jp.pelvofen.kotlin.model.artilcles.node.S3ImageNode
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * BoxNode holder
 */
class BoxHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        BlockHolder<BoxNode>(inflater.inflate(R.layout.row_article_box, viewGroup, false)) {
    companion object : HolderFactory<BoxHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BoxHolder {
            return BoxHolder(viewGroup, inflater)
        }
    }

    init {
        // A label of length 0 passes false to setVisible(0, ...); any non-empty label passes true.
        put<TextView>(R.id.txt_title) { model ->
            view.text = model.label
            setVisible(0, model.label.length > 0)
        }
    }

    override fun addImageHolder(node: S3ImageNode): S3ImageHolder {
        with(super.addImageHolder(node)) {
            overrideLayoutParams = (node.kind == Node.Kind.BoxImage)
            (imageView.layoutParams as RelativeLayout.LayoutParams).apply {
                // Only BoxImage nodes are resized. If windowWidth is 1080 and px(64) gives 192,
                // the width becomes 888. Other kinds keep their width and get no bottom margin.
                width = if (overrideLayoutParams) windowWidth - px(64) else width
                bottomMargin = if (overrideLayoutParams) px(16) else 0
            }
            return this
        }
    }

    override fun onHolderClick(model: BoxNode) {
        // An empty link makes the tap do nothing.
        if (model.link.length == 0) return
        model.href(parent)
    }
}
