/*
 * Shows an empty-state row: it inflates row_empty_message, then uses the put binders of
 * AbstractHolder to bind an EmptyMessage's message text and an optional action button. The
 * companion object lets adapters create it through HolderFactory.
 */
package jp.pelvofen.kotlin.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class EmptyMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<EmptyMessage, AbstractFragment>(inflater.inflate(R.layout.row_empty_message, viewGroup,false)) {

    companion object: HolderFactory<EmptyMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): EmptyMessageHolder {
            return EmptyMessageHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_message) {
            view.text = it.message
        }
        put<Button>(R.id.btn_action) { model ->
            setVisible(model.actionTitle.isNotEmpty())
            view.text = model.actionTitle
            view.setOnClickListener {
                model.onClickCallback()
            }
        }
    }
}
