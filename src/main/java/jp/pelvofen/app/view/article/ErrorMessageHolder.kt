/*
 * Error-message row that reuses TextNodeHolder's text binding and then adjusts the text view's
 * padding.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.view.common.HolderFactory

class ErrorMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        TextNodeHolder(viewGroup, inflater) {
    companion object : HolderFactory<ErrorMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ErrorMessageHolder(viewGroup, inflater)
    }

    /**
     * The padding is set after super.notifyItemChanged, so it replaces any padding the base
     * binding sets on each bind.
     */
    override fun notifyItemChanged(model: TextNodeItem) {
        super.notifyItemChanged(model)
        // The same value goes on the left, top and right; the bottom padding is zero.
        px(16).let {
            textView.setPadding(it, it, it, 0)
        }
    }

}
