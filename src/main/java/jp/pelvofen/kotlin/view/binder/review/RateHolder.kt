/*
 * Binds one review-form row with three rate choices, each made of a clickable container, an icon
 * and a label. The init block uses put to register one click handler and two styling lambdas per
 * choice. The click writes that choice into the shared form.rate. The styling lambdas compare
 * form.rate with their own choice to draw it as selected or dimmed.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.review.ReviewForm
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class RateHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : PostReviewHolder<RateData>(
        inflater.inflate(R.layout.row_post_review_rate, viewGroup, false), inflater) {

    companion object : HolderFactory<RateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RateHolder {
            return RateHolder(viewGroup, inflater)
        }
    }

    init {
        // The three id arrays are parallel, so index i in each refers to the same choice, and
        // their order must match Rate.lookup(i + 1).
        val layoutIds = intArrayOf(R.id.view_rate_perfect, R.id.view_rate_great, R.id.view_rate_good)
        val imageIds = intArrayOf(R.id.img_rate_perfect, R.id.img_rate_great, R.id.img_rate_good)
        val textIds = intArrayOf(R.id.txt_rate_perfect, R.id.txt_rate_great, R.id.txt_rate_good)
        (0 until 3).forEach { i ->
            // rates are looked up by a 1-based index
            val rate = ReviewForm.Rate.lookup(i + 1)
            put<View>(layoutIds[i]) { model ->
                view.setOnClickListener {
                    model.form.rate = rate
                }
            }
            put<ImageView>(imageIds[i]) {
                // The selected choice takes its rate's tint at full size, while the others get
                // secondary_400 at 80% scale.
                view.setColorFilter(ViewUtil.getColor(if (it.form.rate == rate) it.form.rate.tintColor else R.color.secondary_400))
                view.scaleX = if (it.form.rate == rate) 1f else 0.8f
                view.scaleY = view.scaleX
            }
            put<TextView>(textIds[i]) {
                view.setTextColor(ViewUtil.getColor(if (it.form.rate == rate) it.form.rate.tintColor else R.color.secondary_900))
                view.typeface = if (it.form.rate == rate) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
