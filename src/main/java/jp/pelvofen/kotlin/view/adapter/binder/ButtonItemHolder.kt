/*
 * Renders a ButtonItem row from row_button as either a Button or a TextView, chosen by the model's
 * textMode flag. Both bindings give the same title and the same click action, which passes the
 * holder's parent fragment to the model's callback.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class ButtonItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<ButtonItem, AbstractFragment>(inflater.inflate(R.layout.row_button, viewGroup, false)) {

    /**
     * Acting as the HolderFactory, the companion lets callers create this holder through generate.
     */
    companion object : HolderFactory<ButtonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ButtonItemHolder {
            return ButtonItemHolder(viewGroup, inflater)
        }
    }

    init {
        put<Button>(R.id.btn_open) { model ->
            setVisible(visible = *booleanArrayOf(!model.textMode))
            view.text = model.title
            view.setOnClickListener { model.onClickCallback.invoke(this@ButtonItemHolder.parent) }
        }

        put<TextView>(R.id.txt_open) { model ->
            setVisible(visible = *booleanArrayOf(model.textMode))
            view.text = model.title
            view.setOnClickListener { model.onClickCallback.invoke(this@ButtonItemHolder.parent) }
        }
    }
}
