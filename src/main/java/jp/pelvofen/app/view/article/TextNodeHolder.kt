/*
 * Joins a TextNodeItem's runs of text into one spannable for a single TextView. Each run gets its
 * own colour and style span, and a link span when linking is enabled. Row clicks are turned off,
 * so only tapped links act.
 */
package jp.pelvofen.app.view.article

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleTextBinding

open class TextNodeHolder(
        viewGroup: ViewGroup?, inflater: LayoutInflater)
    : NBHolder<TextNodeItem, RowArticleTextBinding, ArticleDetailFragment>(
        RowArticleTextBinding.inflate(inflater, viewGroup, false)) {

    init {
        // Turned off so a tap on the row does nothing; only the link spans react.
        disableClick()

        register(binding.txtText) { model ->
            val ssb = SpannableStringBuilder()
            for (data in model.items) {
                // Start and end are taken before appending, so each span covers exactly this run.
                // Runs "ab" then "cde" give ranges 0..2 and 2..5. An empty list leaves the text
                // empty.
                val start = ssb.length
                val end = start + data.data.length

                ssb.append(data.data)

                if (data.linkEnabled) {
                    // href(parent) is called only when the link is tapped, not while binding.
                    ssb.setSpan(ArticleLinkSpan(data.textColor) { data.href(parent) },
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                ssb.setSpan(ForegroundColorSpan(data.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Emphasis is checked first, so a run that is both emphasised and strong is shown
                // italic, not bold.
                ssb.setSpan(StyleSpan(if (data.emphasisEnabled)
                    Typeface.ITALIC else if (data.strongEnabled) Typeface.BOLD else Typeface.NORMAL),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            view.text = ssb
            // LinkMovementMethod passes touches in the text on to its clickable spans.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    val textView: TextView get() = binding.txtText
}
