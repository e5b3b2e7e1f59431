/*
 * Row holder that shows a MoreAction's title and passes row clicks to that action's own onClick,
 * so the row's behaviour comes from the model.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class MoreActionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) : AbstractHolder<MoreAction, Any>(inflater.inflate(R.layout.row_more_action, viewGroup, false)) {

    init {
        this.put<TextView>(R.id.txt_title) { item -> view.text = item.title }
    }

    /**
     * Passes the click straight to the bound model's onClick.
     */
    override fun onHolderClick(model: MoreAction) {
        model.onClick()
    }

    companion object : HolderFactory<MoreActionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MoreActionHolder {
            return MoreActionHolder(viewGroup, inflater)
        }
    }

}
