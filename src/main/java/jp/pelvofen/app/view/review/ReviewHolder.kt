/*
 * Binds one review row under a HomeChildFragment. On top of AbstractReviewHolder it adds a tap on
 * the author area that opens that user's profile, and a label shown only for pickup reviews. The
 * primary constructor takes an existing binding, so another holder can drive these same views.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowReviewBinding

class ReviewHolder(
    binding: RowReviewBinding
) : AbstractReviewHolder<HomeChildFragment<*, *>>(binding) {
    constructor(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
    ) : this(RowReviewBinding.inflate(inflater, viewGroup, false))

    companion object : HolderFactory<ReviewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReviewHolder {
            return ReviewHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.viewUser) { model ->
            view.setOnClickListener {
                parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.user.id))
            }
        }

        register(binding.txtPickup) { model ->
            setVisible(model.pickupFlag)
            view.setLeftDrawable(R.drawable.icon_review_pickup, 12, 14)
        }.initializer {
            // Starts Gone through the initializer, so the label stays hidden until setVisible
            // shows it for a review with pickupFlag set.
            setState(BinderState.Gone)
        }
    }

    /**
     * Hands the base class the parent fragment.
     */
    override val fragment: NBFragment<*>
        get() = parent
}
