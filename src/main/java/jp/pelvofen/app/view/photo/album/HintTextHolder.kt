/*
 * Binds a HintText to a single text view: text, equal padding, an optional tinted left icon and an
 * optional click handler. The view gets a ripple foreground only when a handler exists, so only
 * tappable hints show touch feedback.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.LayoutHintTestBinding

class HintTextHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<HintText, LayoutHintTestBinding, NBFragment<*>>(LayoutHintTestBinding.inflate(inflater, viewGroup, false)) {

    /**
     * Converted once per holder, then reused for all four sides.
     */
    private val padding = px(16)

    init {
        register(binding.txtHintText) {
            view.text = it.test
            view.setPadding(padding, padding, padding, padding)
            // Removes only the left drawable, keeping top, right and bottom, so an icon from an
            // earlier binding does not stay.
            if (it.iconId == null) view.compoundDrawables.let { d -> view.setCompoundDrawables(null, d[1], d[2], d[3]) }
            it.iconId?.let { iconId ->
                view.setLeftDrawable(iconId, 12, colorRes = R.color.secondary_500)
            }
            view.setSafeForeground(if (it.onClickListener != null) ViewUtil.getDrawable(R.drawable.ripple) else null)
            // A null handler is passed as well, replacing any listener from an earlier binding.
            view.setOnClickListener(it.onClickListener)
        }
    }

    companion object : HolderFactory<HintTextHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = HintTextHolder(viewGroup, inflater)
    }
}
