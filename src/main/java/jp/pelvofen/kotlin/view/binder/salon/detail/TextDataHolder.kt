/*
 * Binds a row with a title and a body. When highlightEnabled is set, the body becomes a
 * SpannableStringBuilder, and each phrase matched by the bracket regex gets a primary_250
 * foreground span. Otherwise the message is shown as plain text.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.TextData
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TextDataHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonDetailHolder<TextData>(inflater.inflate(R.layout.row_salon_detail_text, viewGroup, false)) {
    companion object : HolderFactory<TextDataHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TextDataHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_title) { view.text = it.title }
        put<TextView>(R.id.txt_body) {
            view.text = if (it.highlightEnabled)
                // Colour the text enclosed in Japanese brackets
                SpannableStringBuilder(it.message).apply {
                    // The lazy .+? stops at the first closing bracket, so 「a」「b」 gives two
                    // matches. An empty pair is not matched, and neither is a pair split across
                    // lines, because . does not match a newline.
                    Regex("(「.+?」|『.+?』|【.+?】)").findAll(it.message).forEach {
                        val color = ViewUtil.getColor(R.color.primary_250)
                        // The span end is exclusive, hence endInclusive + 1, and the brackets are
                        // coloured as well. For example, 「ab」 at index 0 is spanned from 0 to 4.
                        setSpan(ForegroundColorSpan(color), it.range.start, it.range.endInclusive + 1, 0)
                    }
                }
            else it.message
        }
    }
}
