/*
 * Renders one choice row for SimpleChoicesDialog. The companion factory inflates
 * row_simple_choices_item into a new holder without attaching it. The block given to put for
 * txt_title sets the text and alpha, and reads the parent's model.currentPosition each time it
 * runs rather than once when the holder is made.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SimpleChoicesDialogItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<SimpleChoicesDialog.Item, SimpleChoicesDialog>(inflater
                .inflate(R.layout.row_simple_choices_item, viewGroup, false)) {

    /**
     * The companion is the HolderFactory, so the class itself can be passed where a factory is
     * needed, and each generate call builds a fresh row.
     */
    companion object : HolderFactory<SimpleChoicesDialogItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SimpleChoicesDialogItemHolder {
            return SimpleChoicesDialogItemHolder(viewGroup, inflater)
        }

    }

    init {
        // Only the currently selected choice is drawn fully opaque
        put<TextView>(R.id.txt_title) { item ->
            val currentPosition = parent.model.currentPosition
            val selected = item.index == currentPosition
            view.text = item.value
            view.alpha = if (selected) 1f else 0.2f
        }
    }


}
