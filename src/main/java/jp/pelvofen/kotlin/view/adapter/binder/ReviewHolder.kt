/*
 * Binds one salon review row. The init block registers a binder for each child view, and each
 * binder reads the Review: the user, visit date, rating, comment, practitioner, update time, edit
 * permission, image area and reply. notifyItemChanged runs the base update, then gives the lazily
 * created image swiper a title built from the visit date and reloads it with the review's images.
 * onDestroy releases the swiper before the base holder, and the companion factory inflates
 * row_review for the adapter.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonPostReviewActivity
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.ImageSwipeItem
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.model.salon.review.Review
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.view.ImageSwipingHolder
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.util.Dates

class ReviewHolder(itemView: View) : AbstractHolder<Review, HomeChildFragment<*>>(itemView) {

    /**
     * Created on first use, which is the first notifyItemChanged; by then parent must already be
     * an AbstractFragment, or the cast fails.
     */
    private val imageSwipingHolder by lazy { ImageSwipingHolder(itemView, parent as AbstractFragment) }

    /**
     * Inflates with attachToRoot false, so the adapter attaches the row itself.
     */
    constructor(parent: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_review, parent, false))

    init {
        put<View>(R.id.view_user) { model ->
            view.setOnClickListener {
                // Opens the reviewer's profile inside the hosting fragment, keyed by the user id
                // of the bound review.
                parent.replaceFragment(ProfileFragment::class.java, ProfileFragment.arguments(model.user.id))
            }
        }
        put<NBImageDraweeView>(R.id.img_user_icon) { model ->
            view.set(model.user.icon, NBImage.Size._480.width, this@ReviewHolder) { image -> image.get_q85_Url(NBImage.Size._480) }
        }
        put<TextView>(R.id.txt_user_name) { model ->
            view.text = model.user.name
        }
        put<TextView>(R.id.txt_visit_day) { model ->
            view.text = Dates.format("来店日：yyyy/M/d(E)", model.visitedDate)
        }
        put<ImageView>(R.id.icon_rate) { model ->
            val rate = ReviewForm.Rate.lookup(model.rate)
            view.setImageDrawable(ViewUtil.getDrawable(rate.drawableId))
            view.setColorFilter(ViewUtil.getColor(rate.tintColor))
        }
        put<TextView>(R.id.txt_rate) { model ->
            view.text = ReviewForm.Rate.lookup(model.rate).title
        }
        put<TextView>(R.id.txt_comment) { model ->
            view.text = model.comment
        }
        // The practitioner icon, title and name are shown only when the review names a
        // practitioner.
        put<View>(R.id.icon_description) { review ->
            setVisible(conditions = *booleanArrayOf(review.practitionerId != null))
        }
        put<TextView>(R.id.txt_title_practitioner) { review ->
            setVisible(conditions = *booleanArrayOf(review.practitionerId != null))
        }
        put<TextView>(R.id.txt_practitioner) { model ->
            setVisible(conditions = *booleanArrayOf(model.practitionerId != null))

            // Copied to a local so the non-null value stays fixed for the asynchronous callback.
            val practitionerId = model.practitionerId
            if (practitionerId != null) {
                // Resolves the practitioner's name by loading the salon from the cache; if the
                // salon or a matching practitioner is not found, the text is left unchanged.
                SalonCache.instance().get(id = model.salonId, callback = object : ResultCallback<Salon>(this@ReviewHolder) {
                    override fun success(response: Salon?) {
                        val practitioner = response?.practitioners?.find { it.id == practitionerId } ?: return
                        view.text = practitioner.name
                    }
                })
            }
        }
        put<TextView>(R.id.txt_update_date) { review ->
            val updateDateInterval = System.currentTimeMillis() - review.updatedDate.time
            // An interval under 86,400,000 ms (24 hours) shows "today"; anything longer is
            // formatted by Dates.displayTime with an "ago" suffix.
            view.text = when (updateDateInterval < 24 * 60 * 60 * 1000) {
                true -> "今日"
                else -> "${Dates.displayTime(updateDateInterval)}前"
            }
        }
        put<View>(R.id.btn_edit) { model ->
            setVisible(conditions = *booleanArrayOf(model.user.id == prefs.loggedUserId))
            view.setOnClickListener {
                // Opens the review editor with both the salon id and the review id.
                SalonPostReviewActivity.startActivity(parent.homeActivity, model.salonId, model.id)
            }
        }
        put<RelativeLayout>(R.id.view_image) { review ->
            val size = when {
                // With no images the container collapses to height 0; otherwise its height is the
                // window width minus px(8) on each side. For example, a 1080 px window with px(8)
                // = 24 gives 1032.
                review.images.isEmpty() -> 0
                else -> windowWidth - px(8) * 2
            }
            view.layoutParams.height = size
        }
        put<View>(R.id.view_reply) { model ->
            setVisible(conditions = *booleanArrayOf(model.reply != null))
        }
        put<TextView>(R.id.txt_reply_message) { model ->
            model.reply?.let { view.text = it.comment }
        }
    }

    override fun notifyItemChanged(model: Review) {
        super.notifyItemChanged ( model )
        val date = Dates.formatIsoDate(model.visitedDate)
        imageSwipingHolder.setListTitle(String.format("%s の口コミ画像一覧", date))
        // Each image item is given the window width for sizing.
        imageSwipingHolder.reload(model.images) { ImageSwipeItem(it, windowWidth) }
    }

    override fun onDestroy() {
        // Releases the swiper before the base holder's own cleanup.
        imageSwipingHolder.onDestroy()
        super.onDestroy()
    }

    companion object: HolderFactory<ReviewHolder> {

        /**
         * Used by the adapter to create rows of this type.
         */
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReviewHolder {
            return ReviewHolder(viewGroup, inflater)
        }

    }
}
