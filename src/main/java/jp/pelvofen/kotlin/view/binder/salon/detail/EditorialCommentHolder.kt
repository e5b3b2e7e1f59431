/*
 * Binds one EditorialComment's comment text into its row. The companion factory lets the class
 * name be passed to whatever builds holders from a parent and an inflater.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.EditorialComment
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class EditorialCommentHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : SalonDetailHolder<EditorialComment>(
    inflater.inflate(R.layout.row_salon_detail_editorial_comment, viewGroup, false)
) {
    companion object : HolderFactory<EditorialCommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EditorialCommentHolder {
            return EditorialCommentHolder(viewGroup, inflater)
        }
    }

    init {
        // The text is set on every bind, so a reused view never keeps an earlier item's comment.
        put<TextView>(R.id.txt_comment) {
            view.text = it.comment
        }
    }
}
