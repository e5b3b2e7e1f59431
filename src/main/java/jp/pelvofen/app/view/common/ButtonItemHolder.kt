/*
 * Binds a ButtonItem into a row holding both a button and a text view, and shows only the one that
 * textMode selects. Both views run the item's click callback with the holder's parent fragment as
 * receiver. The companion factory lets adapters create the holder from a parent and an inflater.
 */
package jp.pelvofen.app.view.common

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.RowButtonBinding

class ButtonItemHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ButtonItem, RowButtonBinding, NBFragment<*>>(
    RowButtonBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Captured once at construction so rows recycled after a coloured item can rebuild the
     * inflated drawable; it is null if the layout had no background.
     */
    private val defaultBackground = itemView.background?.constantState

    override fun notifyItemChanged(model: ButtonItem) {
        super.notifyItemChanged(model)
        // Without a colour id the row gets back the background it was inflated with.
        model.backgroundColorId?.let {
            itemView.setBackgroundColor(ViewUtil.getColor(it))
        } ?: run {
            itemView.background = defaultBackground?.newDrawable()
        }
    }
    init {

        register(binding.btnOpen){ model ->
            visible = !model.textMode
            view.setText(model.title)
            view.setTextStyle(Typeface.BOLD)
            // parent is read when the button is tapped, not when the row is bound, so the callback
            // receives the fragment current at tap time.
            view.setOnClickListener { model.onClickCallback(parent) }
        }

        register(binding.txtOpen){ model ->
            visible = model.textMode
            view.setText(model.title)
            view.setOnClickListener { model.onClickCallback(parent) }
        }
    }
    companion object : HolderFactory<ButtonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            ButtonItemHolder(viewGroup, inflater)
    }

}
