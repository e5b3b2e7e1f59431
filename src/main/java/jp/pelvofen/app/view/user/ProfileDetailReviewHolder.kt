/*
 * Shows one salon review as a row in the profile detail list; a tap opens the author's review list
 * at this review. Each registered block fills one view from the review record: a square thumbnail,
 * the comment, the salon name and station, and the creation date. imageSize is recomputed from the
 * window on every read, so the layout size and the requested image width match.
 */
package jp.pelvofen.app.view.user

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.ReviewListForUserFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowProfileDetailReviewBinding

class ProfileDetailReviewHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    ProfileDetailHolder<ServicesSalonsReviewSalonReviewRecord, RowProfileDetailReviewBinding>(
        RowProfileDetailReviewBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {

    /**
     * A quarter of the window width when vertical, otherwise a third of the height. For example, a
     * vertical window 1080 wide gives 270.
     */
    private val imageSize: Int
        get() =
            if (windowIsVertical)
                windowWidth / 4
            else
                windowHeight / 3

    init {

        register(binding.imgReview) { holder, review ->

            holder.view.layoutParams.apply {
                width = imageSize
                // Height copies the width just set, which keeps the thumbnail square.
                height = width
            }

            // Only the first image is shown. With an empty list, the cast selects the String
            // overload of setImageURI to clear the image, and the no-image placeholder is shown
            // instead.
            when (val image = review.imageList.firstOrNull()) {
                null -> holder.view.run {
                    setImageURI(null as String?)
                    hierarchy.setPlaceholderImage(R.drawable.ic_no_image)
                }
                else -> holder.view.set(image, imageSize, this) {
                    reviewImageUrl(it)
                }
            }

        }

        register(binding.txtBody) { holder, review ->
            val tv = holder.view
            tv.text = review.comment
        }

        register(binding.txtSalonName) { holder, review ->
            val tv = holder.view
            tv.text = review.salon.name
            // Adds a 12-wide salon icon, tinted secondary_500, to the left of the name; the date
            // row below uses the same pattern.
            tv.setLeftDrawable(id = R.drawable.ic_icon_menu_salon, width = 12, colorRes = R.color.secondary_500)
        }

        register(binding.txtStation) { holder, review ->
            val sv = holder.view
            sv.update(review.salon)
        }

        register(binding.txtDate) { holder, review ->
            val tv = holder.view
            tv.setLeftDrawable(id = R.drawable.ic_calendar, width = 12, colorRes = R.color.secondary_500)
            tv.text = Dates.formatDisplayDate(review.createDatetime.date)

        }

    }

    private fun reviewImageUrl(image: NBImage): String {
        return image.get_w_Url(width = imageSize)
    }

    /**
     * Casts the parent to HomeChildFragment, so a host of any other type fails here. It passes the
     * author's user id and this review's id to ReviewListForUserFragment.
     */
    override fun onHolderClick(model: ServicesSalonsReviewSalonReviewRecord) {
        (parent as HomeChildFragment<*, *>).replaceFragment(
            ReviewListForUserFragment::class.java,
            ReviewListForUserFragment.arguments(model.user.id, model.id)
        )
    }

    companion object : HolderFactory<ProfileDetailReviewHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            ProfileDetailReviewHolder(viewGroup, inflater)

    }

}
