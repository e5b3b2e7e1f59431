/*
 * Renders one review card in a horizontally scrolling salon search result. The card shows the
 * first review image, the comment, the visit date and the practitioner, all taken from a
 * ReviewItem. notifyItemChanged sizes and styles the card before handing the model to the base
 * holder. A tap opens the salon's review list focused on this review.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonReviewListFragment
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchResultItemReviewBinding

class ReviewInSalonSearchResultHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<ReviewItem, RowSalonSearchResultItemReviewBinding, HomeChildFragment<*, *>>(RowSalonSearchResultItemReviewBinding.inflate(inflater, viewGroup, false)) {
    init {
        // The icon is shown only when the review has images, and it loads the first one at 80px.
        // RoundingParams.fromCornersRadii takes top-left, top-right, bottom-right and bottom-left
        // radii, so only the two left corners are rounded.
        register(binding.imgIcon) { model -> visible = model.value.imageList.isNotEmpty(); view.set(model.value.imageList.firstOrNull(), px(80), this@ReviewInSalonSearchResultHolder) { it.get_q85_Url(width = px(80)) }; view.hierarchy.roundingParams = RoundingParams.fromCornersRadii(px(7).toFloat() + 1, 0f, 0f, px(7).toFloat() + 1) }
        // Line breaks are shown as ideographic spaces so the comment stays on one line
        register(binding.txtComment) { view.text = it.value.comment.replace("\n", "　") }
        // The ISO visit date is shown as year/month/day without zero padding, with a small
        // calendar icon on the left.
        register(binding.txtDate) { view.text = Dates.format("yyyy/M/d", Dates.parseIsoDate(it.value.visitedDate)); view.setLeftDrawable(R.drawable.ic_calendar, 12, colorRes = R.color.secondary_500) }
        // The row is visible whenever a practitioner id is set. The name is looked up among the
        // salon's practitioners, and the user icon is set only when a matching practitioner is
        // found.
        register(binding.txtPractitioner) { model -> visible = model.value.practitionerId != null; view.text = model.salon.practitioners.firstOrNull { it.id == model.value.practitionerId }?.name ?: return@register; view.setLeftDrawable(R.drawable.ic_small_user, 12, colorRes = R.color.secondary_500) }
    }

    companion object : HolderFactory<ReviewInSalonSearchResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ReviewInSalonSearchResultHolder(viewGroup, inflater)
    }

    override fun notifyItemChanged(model: ReviewItem) {
        // The card is two thirds of the window width, truncated to whole pixels; for example, a
        // window 1080 wide gives 720.
        itemView.layoutParams.width = (windowWidth / 1.5f).toInt()
        itemView.editAppearance {
            editCorner(8, R.color.surface_white)
            editStroke(R.color.divider)
        }
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: ReviewItem) {
        // Both the salon id and this review's id are passed so the list opens for the right salon
        // and review.
        parent.replaceFragment(SalonReviewListFragment::class.java, SalonReviewListFragment.arguments(model.salon.id, model.value.id))
    }
}
