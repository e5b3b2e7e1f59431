/*
 * Turns every http or https link in a string into a clickable span that passes the matched URL to
 * a callback. generate scans the string with webRegex and attaches the spans to a
 * SpannableStringBuilder that it returns.
 */
package jp.pelvofen.app.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import java.util.regex.Pattern

class GoToURLSpan(val url: String, val onClickCallback: (url: String) -> Unit): ClickableSpan() {

    override fun onClick(v: View) {
        onClickCallback(url)
    }

    companion object {

        val webRegex = "https?://[\\w/:%#$&\\?\\(\\)~\\.=\\+\\-]+"

        @JvmStatic
        fun generate(str: String, clickCallback: (url: String) -> Unit): SpannableStringBuilder {
            val b = SpannableStringBuilder(str)

            Pattern.compile(webRegex).matcher(str).also {
                while (it.find()) {
                    val url = it.group()!!
                    // start + url.length is the end of the match. Both spans share this range, and
                    // the exclusive flags stop them from growing when text is typed at their
                    // edges.
                    b.setSpan(GoToURLSpan(url, clickCallback), it.start(), (it.start() + url.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // 下線を消す
                    b.setSpan(URLSpanNoUnderline(url), it.start(), (it.start() + url.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return b
        }
    }
}
