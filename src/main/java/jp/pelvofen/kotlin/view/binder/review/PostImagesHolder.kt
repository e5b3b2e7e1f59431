/*
 * Renders the review images row. The companion factory builds the holder for the adapter. Each
 * bind rebuilds the row from scratch, with one PostImageHolder per slot bound to that slot's
 * model.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class PostImagesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : PostReviewHolder<PostImages>(inflater.inflate(R.layout.row_post_review_images, viewGroup, false), inflater) {
    companion object : HolderFactory<PostImagesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PostImagesHolder {
            return PostImagesHolder(viewGroup, inflater)
        }
    }

    override fun getBelowViewIdForErrorHolder(): Int {
        return R.id.layout_parent
    }

    init {
        this.put(R.id.layout_images, { binder, it ->
            binder.view.removeAllViews()

            it.images.forEachIndexed { i, image ->
                val h = PostImageHolder(inflater)
                // Child cells get this holder's parentTraceable before they are bound.
                h.parentTraceable = this.parentTraceable
                binder.view.addView(h.itemView)

                val params = h.itemView.layoutParams as LinearLayout.LayoutParams

                // Square cells, four per row
                params.width = (windowWidth - px(40)) / 4
                // For example, with windowWidth 1080 and px(40) equal to 120, each cell is (1080 -
                // 120) / 4 = 240 wide and 240 tall.
                params.height = params.width
                // Only the last cell has no end margin, so four cells give three px(8) gaps.
                params.marginEnd = if (i < it.images.size - 1) px(8) else 0

                h.notifyItemChanged(image)
            }
        })
    }
}
