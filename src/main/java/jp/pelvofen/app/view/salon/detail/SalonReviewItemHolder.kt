/*
 * Fills a fixed-size review card with the user icon and name, the comment, the first attached
 * image and a pickup badge, and highlights picked-up reviews. Tapping the user area opens that
 * user's profile. Tapping the card opens the salon's review list for this review. Both taps
 * navigate through the parent, cast to HomeChildFragment. The card's size is reset from the window
 * width before each bind.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.ProfileFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.fragment.salon.SalonReviewListFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.databinding.RowSalonSimpleReviewBinding

/**
 * シンプルなレビューカード.
 */
class SalonReviewItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesRecordsSalonsReviewSalonReviewRecord, RowSalonSimpleReviewBinding, SalonFragment>(
        RowSalonSimpleReviewBinding.inflate(inflater, viewGroup, false)
    ) {

    companion object : HolderFactory<SalonReviewItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            SalonReviewItemHolder(viewGroup, inflater)
    }

    init {
        // Loads the icon at the 480 size, using the q85 URL for that size.
        register(binding.imgUserIcon) {
            view.set(
                it.user.icon,
                NBImage.Size._480.width,
                this@SalonReviewItemHolder
            ) { it.get_q85_Url(NBImage.Size._480) }
        }
        register(binding.txtUserName) { view.text = it.user.displayName }
        register(binding.txtComment) { view.text = it.comment }
        register(binding.viewImage) {
            // With no images the area collapses to height 0. Otherwise it is half the window
            // width, so a 1080 px window gives 540. That same height is then passed as the width
            // to the image URL builder.
            view.layoutParams.height = if (it.imageList.isEmpty()) 0 else (windowWidth * 0.5f).toInt()
            view.set(
                it.imageList.firstOrNull(),
                view.layoutParams.height,
                this@SalonReviewItemHolder
            ) { image -> image.get_q85_Url(width = view.layoutParams.height) }
        }
        // The listener uses the bound model's user id, so each bind points it at the current user.
        register(binding.viewUser) { model ->
            view.setOnClickListener {
                (parent as HomeChildFragment<*, *>).replaceFragment(
                    ProfileFragment::class.java,
                    ProfileFragment.Companion.arguments(model.user.id)
                )
            }
        }
        // The initializer starts the badge as Gone, and it becomes visible only when pickupFlag is
        // true.
        register(binding.txtPickup) {
            setVisible(it.pickupFlag)
            view.setLeftDrawable(R.drawable.icon_review_pickup, 12, 14)
        }.initializer { state = BinderState.Gone }
        // Picked-up reviews get the light yellow background, and all others get light.
        register(binding.layoutParent) {
            view.setBackgroundColor(
                if (it.pickupFlag)
                    ViewUtil.getColor(R.color.light_yellow)
                else
                    ViewUtil.getColor(R.color.light)
            )
        }
    }

    override fun notifyItemChanged(model: ServicesRecordsSalonsReviewSalonReviewRecord) {
        // Width is 55% of the window and height is 1.57 times that width, so a 1080 px window
        // gives 594 by 932. The size is set before super, so the binders run on the resized card.
        itemView.layoutParams.width = (windowWidth * 0.55f).toInt()
        itemView.layoutParams.height =
            (itemView.layoutParams.width * 1.57f).toInt()
        super.notifyItemChanged(model)
    }

    override fun onHolderClick(model: ServicesRecordsSalonsReviewSalonReviewRecord) {
        // Opens the review list for the review's salon, passing the review id along.
        super.onHolderClick(model)
        (parent as HomeChildFragment<*, *>).replaceFragment(
            SalonReviewListFragment::class.java,
            SalonReviewListFragment.arguments(model.salonId, model.id)
        )
    }

}
