/*
 * Keeps a fixed label at the end of its text. When the text runs past maxLines, it is cut and an
 * ellipsis and the label are appended, with the given spans styled onto the label. setText stores
 * the label and spans, then each layout pass rebuilds the shown text.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomEllipsizeTextView : AppCompatTextView {
    private var fixationText: String = ""
    private val spans = mutableListOf<CharacterStyle>()

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * 省略後にlabelを付ける
     */
    private fun setLabelAfterEllipsis() {
        if (fixationText.isEmpty()) return
        val showText: String
        var text = text.toString()
        if (lineCount > maxLines) {
            val shortEndByLabelText = layout.getLineVisibleEnd(maxLines - 1) - "…".length - fixationText.length
            text = text.substring(0, shortEndByLabelText)
            showText = text + "…" + fixationText
        } else {
            showText = text
        }

        val spannable = SpannableString(showText)
        spans.forEach {
            spannable.setSpan(it, spannable.length - fixationText.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(spannable)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setLabelAfterEllipsis()
    }

    /**
     * The label is appended up front, so text that fits already ends with it and the span range in
     * setLabelAfterEllipsis covers it.
     */
    fun setText(text: String, fixation: String, vararg spans: CharacterStyle) {
        this.spans.clear()
        this.spans.addAll(spans)
        this.fixationText = fixation
        setText(text + fixation)
    }
}
