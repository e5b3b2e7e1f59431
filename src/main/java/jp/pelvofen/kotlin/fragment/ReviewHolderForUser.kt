/*
 * Binds a review row for a user: the shared row layout hides the user section and shows the salon
 * section. The review part is handled by a ReviewHolder and the salon part by a SmallSalonHolder,
 * both built on the same itemView. notifyItemChanged binds this holder first, then hands
 * model.value and model.salon to them.
 */
package jp.pelvofen.kotlin.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.review.ReviewForUser
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.ReviewHolder
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState
import jp.pelvofen.kotlin.view.binder.salon.SmallSalonHolder

class ReviewHolderForUser(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<ReviewForUser, ReviewListForUserFragment>(
                inflater.inflate(R.layout.row_review, viewGroup, false)) {

    /**
     * The lambda reads parent each time it is called, rather than capturing it at construction.
     */
    private val reviewHolder = ReviewHolder(itemView).apply { setParentTraceable { this@ReviewHolderForUser.parent } }
    private val salonHolder = SmallSalonHolder(itemView).apply { setParentTraceable { this@ReviewHolderForUser.parent } }

    init {
        put<View>(R.id.view_user).initializer { setState(BinderState.Gone) }
        put<View>(R.id.view_salon).initializer { setState(BinderState.Visible) }
        // The listener is set on each bind, so it captures the current model's salon.
        put<View>(R.id.view_small_salon) { model ->
            view.setOnClickListener { salonHolder.onHolderClick(model.salon) }
        }
    }

    companion object : HolderFactory<ReviewHolderForUser> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReviewHolderForUser
                = ReviewHolderForUser(viewGroup, inflater)
    }

    override fun notifyItemChanged(model: ReviewForUser) {
        super.notifyItemChanged(model)

        reviewHolder.notifyItemChanged(model.value)
        salonHolder.notifyItemChanged(model.salon)
    }
}
