/*
 * Binds a review row for ReviewListForUserFragment by sharing one RowReviewBinding among three
 * holders: itself, an inner ReviewHolder for the review content and a SimpleSalonHolder for the
 * included salon card. notifyItemChanged forwards each record to all three, rebuilding the salon
 * item from model.salon every time.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.ReviewListForUserFragment
import jp.pelvofen.app.model.salon.NBSalon
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolder
import jp.pelvofen.app.view.salon.SimpleSalonHolderItem
import jp.pelvofen.databinding.RowReviewBinding

class ReviewHolderForUser(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ServicesSalonsReviewSalonReviewRecord, RowReviewBinding, ReviewListForUserFragment>(
    RowReviewBinding.inflate(inflater, viewGroup, false)
) {
    companion object : HolderFactory<ReviewHolderForUser> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReviewHolderForUser {
            return ReviewHolderForUser(viewGroup, inflater)
        }
    }

    /**
     * The lambda reads parent when it is called rather than when it is built, so the inner holder
     * sees this holder's current parent.
     */
    private val reviewHolder: ReviewHolder =
        ReviewHolder(binding).apply { parentTraceable = { this@ReviewHolderForUser.parent } }

    init {
        // Kotlin runs initializers from top to bottom, so this id is set before salonHolder is
        // constructed.
        binding.includeHolderSimpleSalon.viewSmallSalon.id = R.id.view_small_salon
    }

    private val salonHolder: SimpleSalonHolder =
        SimpleSalonHolder(binding.includeHolderSimpleSalon).apply { parentTraceable = { this@ReviewHolderForUser.parent } }

    init {
        // Runs after ReviewHolder's init, so the author area that ReviewHolder made tappable is
        // hidden in this layout.
        binding.viewUser.gone()

        register(binding.viewSalon) { model ->
            setState(BinderState.Visible)
            view.setOnClickListener {
                salonHolder.onHolderClick(SimpleSalonHolderItem(NBSalon(model.salon), 72))
            }
        }
    }

    override fun notifyItemChanged(model: ServicesSalonsReviewSalonReviewRecord) {
        super.notifyItemChanged(model)
        reviewHolder.notifyItemChanged(model)
        salonHolder.notifyItemChanged(SimpleSalonHolderItem(NBSalon(model.salon), 72))
    }
}
