/*
 * Binds an Underline item to a list row's divider view. When bound, it runs each margin through
 * px, writes the results into the view's RelativeLayout params, and then sets the background
 * color.
 */
package jp.pelvofen.app.model.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowUnderlineBinding

class UnderlineHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<Underline, RowUnderlineBinding, NBFragment<*>>(RowUnderlineBinding.inflate(inflater, viewGroup, false)) {
    companion object: HolderFactory<UnderlineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UnderlineHolder {
            return UnderlineHolder(viewGroup, inflater)
        }
    }

    init {
        // Assumes the divider's parent is a RelativeLayout, because the cast throws for any other
        // params type. A null color falls back to secondary_200, so a plain Underline() still
        // draws a line.
        register(binding.viewUnderLine) { item ->
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = px(item.marginStart)
            params.topMargin = px(item.marginTop)
            params.marginEnd = px(item.marginEnd)
            params.bottomMargin = px(item.marginBottom)
            view.setBackgroundColor(ViewUtil.getColor(item.color ?: R.color.secondary_200))
        }
    }
}
