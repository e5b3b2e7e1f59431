/*
 * Binds one review written by the user into a profile row. The row shows a square thumbnail from
 * the review's first image, the comment, the salon name and station, and the formatted creation
 * date. Each put registers a binder for one view id, and that binder receives the ReviewForUser.
 * Tapping the row opens the author's review list at this review.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.ReviewListForUserFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.salon.review.ReviewForUser
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.Dates

/**
 * プロフィールのレビューリスト
 */
class ProfileDetailReviewHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<ReviewForUser, ProfileFragment>(inflater.inflate(R.layout.row_profile_detail_review, viewGroup, false)) {

    /**
     * Uses one third of the window width when vertical, otherwise one third of the height, and is
     * recomputed on each read. For example, a vertical window 1080 pixels wide gives 360.
     */
    public val imageSize: Int
        get() = (if (windowIsVertical) windowWidth else windowHeight).toFloat().div(3f).toInt()

    init {
        put<NBImageDraweeView>(R.id.img_review) { reviewForUser ->
            view.layoutParams.apply {
                this.width = imageSize
                // Inside apply, width is the value just assigned, so the view becomes an imageSize
                // square.
                height = width
            }
            val image = reviewForUser.value.images.firstOrNull()
            // For a review without images, the controller is cleared so a reused view drops the
            // previous row's picture, and then the no-image placeholder is shown.
            if (image == null) {
                view.controller = null
                view.hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
            } else {
                // The image URL is requested at imageSize, the same size as the view.
                view.set(image, imageSize, this@ProfileDetailReviewHolder, { it.get_w_Url(size = imageSize) })
            }
        }

        put<TextView>(R.id.txt_body) { reviewForUser ->
            view.text = reviewForUser.value.comment
        }

        put<TextView>(R.id.txt_salon_name) { reviewForUser ->
            view.text = reviewForUser.salon.salon.name
            // The salon icon is set again on every bind at size 12 with the secondary_500 tint.
            view.setLeftDrawable(R.drawable.ic_icon_menu_salon, 12, color = R.color.secondary_500)
        }

        put<StationView>(R.id.txt_station) { reviewForUser ->
            view.update(reviewForUser.salon.salon)
        }

        put<TextView>(R.id.txt_date) { reviewForUser ->
            view.setLeftDrawable(R.drawable.ic_calendar, 12, color = R.color.secondary_500)
            view.text = Dates.formatDisplayDate(reviewForUser.value.createdDate)
        }
    }

    /**
     * Opens the review list of the review's author, passing this review's id. The parent must be a
     * HomeChildFragment.
     */
    override fun onHolderClick(model: ReviewForUser) {
        (parent as HomeChildFragment).replaceFragment(
                ReviewListForUserFragment::class.java,
                ReviewListForUserFragment.arguments(userId = model.value.user.id, reviewId = model.value.id)
        )
    }

    companion object : HolderFactory<ProfileDetailReviewHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProfileDetailReviewHolder {
            return ProfileDetailReviewHolder(viewGroup, inflater)
        }
    }
}
