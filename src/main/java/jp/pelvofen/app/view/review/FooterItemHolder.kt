/*
 * Binds the footer row of the review form. The row has a guideline notice with a tappable link and
 * a submit button. The button's label and click action follow the form's verification state. On
 * the first bind the holder subscribes to all verification observables, so any change there
 * rebinds the row.
 */
package jp.pelvofen.app.view.review

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.util.ServerUrl
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPostReviewFooterBinding

class FooterItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<FooterItem, RowPostReviewFooterBinding, SalonReviewFragment>(
        RowPostReviewFooterBinding.inflate(inflater, viewGroup, false)
    ) {

    private var observer: AbstractObserver? = null

    init {

        register(binding.txtGuideline) {

            val url = ServerUrl.url + "terms/salon_review"

            // Builds a notice saying to check the guideline before posting and that reviews appear
            // after screening. Only the middle phrase is clickable, and its callback opens url
            // through the review activity with openExternallyWithToken.
            val spannable = SpannableStringBuilder()
                .append("投稿前に")
                .append(
                    ViewUtil.createSpannableString(
                        "口コミ掲載ガイドライン",
                        mapOf(url to "口コミ掲載ガイドライン")
                    ) { _, _ ->
                        parent.reviewActivity.openExternallyWithToken(url)
                    }
                )
                .append("をご確認ください\n投稿された口コミは審査完了後に掲載されます")
            view.text = spannable
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // span.
            view.movementMethod = LinkMovementMethod.getInstance()
        }

        register(binding.btnPost) { model ->

            view.text = when {
                // The checks run in priority order, so an unverified email wins even for an
                // existing review: reviewId 5 with an unverified email still shows the
                // verification prompt.
                !model.form.verification.email.verified -> {
                    "メールアドレスの認証を行ってください"
                }
                // A reviewId of 0 means a new review and gets the post label; any other id gets
                // the update label.
                model.form.verification.reviewId == 0 -> {
                    "ガイドラインに同意して投稿する"
                }
                else -> {
                    "ガイドラインに同意して更新する"
                }
            }
            view.setOnClickListener { model.onClick() }

            // Rebind this row whenever any verification state changes
            if (observer == null) {
                // The observer field is checked first, so only the first bind builds and registers
                // an observer; later binds skip this and do not stack more registrations.
                val o = AbstractObserver(this@FooterItemHolder) {
                    this@FooterItemHolder.notifyItemChanged(model)
                }
                model.form.verification.all.forEach {
                    it.registerObserver(o)
                }
                observer = o
            }
        }
    }

    companion object : HolderFactory<FooterItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FooterItemHolder =
            FooterItemHolder(viewGroup, inflater)
    }
}
