/*
 * Binds the footer row: a guideline notice with a tappable link, and a submit button whose label
 * and enabled state come from the Footer model, which the holder observes so the row can redraw
 * itself.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.SalonReviewFragment
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import android.widget.TextView

class FooterHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<Footer, SalonReviewFragment>(inflater.inflate(R.layout.row_post_review_footer, viewGroup, false)) {

    companion object : HolderFactory<FooterHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): FooterHolder {
            return FooterHolder(viewGroup, inflater)
        }
    }

    init {

        put<TextView, Footer>(R.id.txt_guideline) {
            val url = "${ServerUrl.getUrl()}terms/salon_review"
            // The guideline phrase becomes a span keyed by the terms URL, and tapping it opens
            // that URL through an ACTION_VIEW intent started from the view's context.
            view.text = SpannableStringBuilder()
                    .append("投稿前に")
                    .append(ViewUtil.createSpannableString("口コミ掲載ガイドライン", mapOf(
                            url to "口コミ掲載ガイドライン"
                    )) { _, _->
                        val intent =  Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    })
                    .append("をご確認ください\n" +
                            "投稿された口コミは審査完了後に掲載されます")
            // Without LinkMovementMethod, the TextView would not pass taps to the clickable span.
            view.movementMethod = LinkMovementMethod.getInstance()
        }

        put<NbButton, Footer>(R.id.btn_post) { model ->
            view.text = model.buttonText
            view.update(model.sendEnabled)
            // Taps are forwarded to the owning SalonReviewFragment's onSend.
            view.setOnClickListener { parent.onSend() }

            // Clearing observers first leaves this holder as the Footer's only observer, and any
            // notification then calls notifyItemChanged, which redraws the row with the current
            // label and enabled state.
            model.unregisterAllObserver()
            model.registerObserver(AbstractObserver(this@FooterHolder) {
                notifyItemChanged(model)
            })
        }
    }
}
