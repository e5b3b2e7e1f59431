/*
 * Binds an OtherComment into the row_other_comment layout for a DesignDetailFragment. The
 * commenter's icon, the commenter's name and the comment text are each registered with put in
 * init, keyed by view id.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class OtherCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<OtherComment, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_other_comment, viewGroup, false)) {
    init {
        // The 480 size's width and this holder are passed, and the lambda picks that same size's
        // q85 URL from the image.
        put<NBImageDraweeView>(R.id.img_user) { view.set(it.user.icon, NBImage.Size._480.width, this@OtherCommentHolder) { image -> image.get_q85_Url(NBImage.Size._480) } }
        put<TextView>(R.id.txt_comment) { view.text = it.text }
        put<TextView>(R.id.txt_user_name) { view.text = it.user.name }
    }

    companion object : HolderFactory<OtherCommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OtherCommentHolder = OtherCommentHolder(viewGroup, inflater)
    }
}
