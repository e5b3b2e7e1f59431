/*
 * Binds a row with a single action button that forwards its clicks to the bound SendComment model.
 * The factory lets the adapter create this holder.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SendCommentHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SendComment, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_v2_send_comment, viewGroup, false)) {

    init {
        // The listener is reattached on every bind, so a recycled view calls onClick on the model
        // it currently shows, not an earlier one.
        put<View>(R.id.btn_action) { model ->
            view.setOnClickListener {
                model.onClick()
            }
        }
    }

    companion object : HolderFactory<SendCommentHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SendCommentHolder {
            return SendCommentHolder(viewGroup, inflater)
        }
    }
}
