/*
 * Binds one age-generation item of a salon's review summary to a row: the age label, a progress
 * bar and the review count followed by 件.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecordItem
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReviewGenerationBinding

class ReviewGenerationHolder(inflater: LayoutInflater)
    : NBHolder<ServicesSalonsRecordSummarySalonReviewGenerationSummaryRecordItem, RowReviewGenerationBinding, SalonFragment>(
        RowReviewGenerationBinding.inflate(inflater, null, false)) {

    init {

        register(binding.txtAge) { model ->
            view.text = model.generation.label
        }

        register(binding.progressAge) { model ->
            view.progress = model.count
        }

        register(binding.txtCount) { model ->
            view.text = model.count.toString() + "件"
        }
    }
}
