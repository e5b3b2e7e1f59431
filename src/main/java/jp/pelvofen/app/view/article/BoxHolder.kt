/*
 * Binds a box block of an article: an optional title strip over a container of child nodes. When
 * the box has a side image, the box narrows and indents its text and image children to sit beside
 * it. The base holder passes the box node to each expanded hook for the child holders it creates,
 * and calls onHolderClick when the box is tapped.
 */
package jp.pelvofen.app.view.article

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.model.artilcles.node.BoxNode
import jp.pelvofen.app.model.artilcles.node.S3ImageNode
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleBoxBinding

class BoxHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    BlockNodeHolder<BoxNode, RowArticleBoxBinding>(RowArticleBoxBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<BoxHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): BoxHolder {
            return BoxHolder(viewGroup, inflater)
        }
    }

    init {
        initContainer(binding.includeRowArticleBlock)
        // The title strip is hidden when the label is empty; the chained initializer applies the
        // corner styling separately from the per-model binding.
        register(binding.txtTitle) { model ->
            view.text = model.label
            setVisible(model.label.isNotEmpty())
        }.initializer {
            view.editAppearance {
                editCorner(intArrayOf(2, 0, 2, 0), R.color.secondary_100)
            }
        }
    }

    override fun expandedTextView(parentNode: BoxNode, node: TextNodeItem, holder: TextNodeHolder) {
        if (parentNode.hasBoxImage) {
            // Beside a box image, text gets the leftover width: with windowWidth 1080, px(78)
            // giving 200 and boxImageSize 300, the width is 580.
            holder.itemView.layoutParams.width = holder.windowWidth - holder.px(78) - S3ImageHolder.boxImageSize

            val mp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            mp.marginStart = holder.px(8)
        }
    }

    override fun expandedImageHolder(parentNode: BoxNode, node: S3ImageNode, holder: S3ImageHolder) {
        if (node.kind == CoreArticlesNodesKind.BOX_IMAGE)
            holder.overrideSize = Size(S3ImageHolder.boxImageSize, 0)

        // The child at index 1 is taken as the one next to the box image and gets the same
        // leftover width. Because this runs after the kind check, it overrides that size when both
        // conditions match.
        if (parentNode.hasBoxImage && parentNode.children.indexOf(node) == 1) {
            holder.overrideSize = Size(windowWidth - px(78) - S3ImageHolder.boxImageSize, 0)

            val mp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            mp.marginStart = px(8)
        }
    }

    override fun onHolderClick(model: BoxNode) {
        // Boxes without a link ignore taps.
        if (model.link.isEmpty()) return
        model.href(parent)
    }

}
