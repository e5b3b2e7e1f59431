/*
 * Renders a Divider item as a divider row. The secondary constructor inflates row_divider, the
 * init block registers a binder that passes the divider view to updateView, and the companion
 * factory creates holders through that constructor.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class DividerHolder(itemView: View) : AbstractHolder<Divider, Fragment>(itemView) {
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) :
            this(inflater.inflate(R.layout.row_divider, viewGroup, false))

    init {
        put<View>(R.id.divider) { updateView(view, it) }
    }
    /**
     * Open so subclasses can restyle the row; item.height is passed through px before it becomes
     * the view height.
     */
    open fun updateView(v: View, item: Divider) {
        v.layoutParams.height = px(item.height)
        // A null item color falls back to the secondary_200 resource.
        v.setBackgroundColor(ViewUtil.getColor(item.color ?: R.color.secondary_200))
    }

    companion object : HolderFactory<DividerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DividerHolder {
            return DividerHolder(viewGroup, inflater)
        }
    }
}
