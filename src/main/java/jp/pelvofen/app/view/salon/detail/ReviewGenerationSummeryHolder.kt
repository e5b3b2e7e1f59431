/*
 * Fills a container with one ReviewGenerationHolder row per summary item, each row holding a
 * progress bar. Each bind empties the container, then for every item adds a row, sets the bar's
 * max, binds the item and spaces out every row after the first.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecord
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReviewGenerationSummeryBinding

class ReviewGenerationSummeryHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecord, RowReviewGenerationSummeryBinding, SalonFragment>(
        RowReviewGenerationSummeryBinding.inflate(inflater, viewGroup, false)
    ) {
    init {
        register(binding.layoutSummery) { model ->
            view.removeAllViews()
            model.items.forEachIndexed { index, item ->
                val holder = ReviewGenerationHolder(inflater)
                view.addView(holder.itemView)
                // Every bar is scaled against the largest count
                holder.binding.progressAge.max = model.items.maxOf {
                    it.count
                }
                holder.notifyItemChanged(item)
                if (index > 0) {
                    (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        this@ReviewGenerationSummeryHolder.px(12)
                }
            }
        }
    }

    companion object : HolderFactory<ReviewGenerationSummeryHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): ReviewGenerationSummeryHolder {
            return ReviewGenerationSummeryHolder(viewGroup, inflater)
        }
    }
}
