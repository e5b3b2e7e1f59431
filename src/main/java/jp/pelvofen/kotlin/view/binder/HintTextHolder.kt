/*
 * Shows a HintText as one padded text row, with an optional left icon and click action. The
 * secondary constructor inflates the layout, and the companion factory uses it. The init block
 * registers one binder for the text view. That binder sets the text, padding, icon, ripple and
 * listener on every bind, so a recycled row keeps none of an earlier hint's state.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.util.setSafeForeground
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class HintTextHolder(itemView: View) : AbstractHolder<HintText, AbstractFragment>(itemView) {

    companion object : HolderFactory<HintTextHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = HintTextHolder(viewGroup, inflater)
    }

    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.layout_hint_test, viewGroup, false))

    /**
     * Computed once per holder and reused for all four sides.
     */
    private val padding = px(16)

    init {
        put<TextView>(R.id.txt_hint_text) { hint: HintText ->
            view.text = hint.test
            view.setPadding(padding, padding, padding, padding)
            // The icon is set when iconId is non-null, and cleared otherwise.
            hint.iconId?.apply { view.setLeftDrawable(this, 12, 0, R.color.secondary_500) }
                ?: view.setCompoundDrawables(null, null, null, null)
            // ripple only when the hint is clickable
            view.setSafeForeground(if (hint.onClickListener != null) ViewUtil.getDrawable(R.drawable.ripple) else null)
            // Assigned even when null, replacing any listener from an earlier bind.
            view.setOnClickListener(hint.onClickListener)
        }
    }
}
