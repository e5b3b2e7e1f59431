/*
 * Binds the comment row of the review posting list: the factory inflates the comment layout, and
 * the binder connects the row's validation watcher to the comment edit text.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.view.MyEditTextView

class CommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : PostReviewHolder<CommentData>(inflater.inflate(R.layout.row_post_review_comment, viewGroup, false), inflater) {
    companion object : HolderFactory<CommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CommentHolder {
            return CommentHolder(viewGroup, inflater)
        }
    }

    init {
        put<MyEditTextView, CommentData>(R.id.edit_comment) {
            // Removing before adding keeps this watcher registered once when the same data is
            // bound again, and setText runs afterwards, so the watcher also sees the restored
            // input.
            view.removeTextChangedListener(it.validation)
            view.addTextChangedListener(it.validation)
            view.setText(it.validation.input, TextView.BufferType.NORMAL)
        }
    }

    override val belowViewIdForErrorHolder: Int get() = R.id.edit_comment
}
