/*
 * Base row for a hashtag. It shows the word with a leading # and the count, grouped by the default
 * locale (12345 becomes 12,345 in English locales), inside a fixed label.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.HashTag
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractHashTagHolder<Parent>(parent:ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<HashTag, Parent>(inflater.inflate(R.layout.row_hashtag, parent, false)) {
    init {
        put<TextView>(R.id.txt_name) {
            view.text = "#${it.word}"
        }
        put<TextView>(R.id.txt_count) {
            view.text = "投稿${String.format("%,d", it.count)}件"
        }
    }
}
