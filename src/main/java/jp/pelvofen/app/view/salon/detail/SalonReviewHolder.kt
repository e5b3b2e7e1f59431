/*
 * Shows salon review records through the WrapSnapItemsHolder base, with its divider, more button
 * and title turned off. Review records are drawn by SalonReviewItemHolder and progress entries by
 * ProgressItemHolder.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.WrapSnapItemsHolder

class SalonReviewHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    WrapSnapItemsHolder<ServicesRecordsSalonsReviewSalonReviewRecord, SalonFragment>(
        viewGroup,
        inflater
    ) {
    companion object : HolderFactory<SalonReviewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            SalonReviewHolder(viewGroup, inflater)
    }

    /**
     * The divider and the more button are off for this section, so only the items show.
     */
    override val dividerEnabled: Boolean = false
    override val moreButtonEnabled: Boolean = false

    init {
        // Title and more button are hidden whenever their binders run, leaving the items without a
        // header.
        register(binding.txtTitle) { view.gone() }
        register(binding.btnMore) { view.gone() }
    }

    /**
     * Each wrapped item is identified by its review's id.
     */
    override fun getElementId(element: Wrap<ServicesRecordsSalonsReviewSalonReviewRecord>): Number =
        element.value.id

    /**
     * Maps each item class this list may hold to its holder factory: review records and
     * ProgressItem entries.
     */
    override fun registerHolder(generator: RecyclerItemHolderGenerator<SalonFragment>) {
        generator.register(ServicesRecordsSalonsReviewSalonReviewRecord::class.java, SalonReviewItemHolder)
        generator.register(ProgressItem::class.java, ProgressItemHolder)
    }
}
