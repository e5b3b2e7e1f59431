/*
 * Shows a paragraph block node with 16.px padding on the left, top and right, while keeping the
 * layout's own bottom padding. Images expanded inside the paragraph get video controls and a fixed
 * width that fits between those side paddings. The companion object is the factory that builds the
 * holder.
 */
package jp.pelvofen.app.view.article

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.artilcles.node.ParagraphNode
import jp.pelvofen.app.model.artilcles.node.S3ImageNode
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleBlockBinding

class ParagraphHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : BlockNodeHolder<ParagraphNode, RowArticleBlockBinding>(
    RowArticleBlockBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<ParagraphHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ParagraphHolder {
            return ParagraphHolder(viewGroup, inflater)
        }
    }

    init {
        initContainer(binding)
        binding.layoutContainer.let {
            it.setPadding(16.px, 16.px, 16.px, it.paddingBottom)
        }
    }

    override fun expandedImageHolder(parentNode: ParagraphNode, node: S3ImageNode, holder: S3ImageHolder) {
        holder.videoControllerEnabled = true
        // 32.px is the two 16.px side paddings, so the image spans the padded content width; for
        // example, a window of 1080 with 16.px = 48 gives 984.
        holder.overrideSize = Size(windowWidth - 32.px, 0)
    }
}
