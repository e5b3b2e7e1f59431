/*
 * Shows a caption block by reusing the block container and restyling each text child it creates
 * into smaller, more widely spaced caption text.
 */
package jp.pelvofen.app.view.article

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.model.artilcles.node.CaptionNode
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleCaptionBinding

class CaptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    BlockNodeHolder<CaptionNode, RowArticleCaptionBinding>(
        RowArticleCaptionBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    companion object : HolderFactory<CaptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CaptionHolder {
            return CaptionHolder(viewGroup, inflater)
        }
    }

    init {
        initContainer(binding.includeRowArticleBlock)
    }

    /**
     * Every text child of a caption gets the same styling, whatever the node holds.
     */
    override fun expandedTextView(parentNode: CaptionNode, node: TextNodeItem, holder: TextNodeHolder) {
        holder.textView.apply {
            // The value from the dimension resource is applied in raw pixels, so no further
            // scaling happens here.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                AppUtils.dimension(R.dimen.text_size_small)
            )
            // Only a fixed 1.5dp gap is added between lines, converted to pixels through the
            // display metrics; the multiplier of 1 leaves the normal line height unchanged.
            setLineSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources
                        .getDisplayMetrics()
                ), 1f
            )
        }
    }
}
