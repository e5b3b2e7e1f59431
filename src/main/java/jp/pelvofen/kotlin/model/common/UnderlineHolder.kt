/*
 * View holder that inflates the underline row and, on bind, applies an Underline's margins and
 * background color to its line view. The companion acts as the factory that creates it.
 */
package jp.pelvofen.kotlin.model.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class UnderlineHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<Underline, AbstractFragment>(
        inflater.inflate(R.layout.row_underline, viewGroup, false)
) {
    companion object: HolderFactory<UnderlineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): UnderlineHolder {
            return UnderlineHolder(viewGroup, inflater)
        }
    }

    init {
        put(R.id.view_under_line) { item ->
            (view.layoutParams as RelativeLayout.LayoutParams).apply {
                marginStart = px(item.marginStart)
                topMargin = px(item.marginTop)
                marginEnd = px(item.marginEnd)
                bottomMargin = px(item.marginBottom)
            }
          // A null color falls back to secondary_200.
          view.setBackgroundColor(ViewUtil.getColor(item.color ?: R.color.secondary_200))
        }
    }
}
