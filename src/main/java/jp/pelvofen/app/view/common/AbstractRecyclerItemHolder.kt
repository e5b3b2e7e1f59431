/*
 * Wraps an NBHolder as a RecyclerView view holder and forwards item changes to it.
 */
package jp.pelvofen.app.view.common

import androidx.recyclerview.widget.RecyclerView

open class AbstractRecyclerItemHolder<Model, Parent : Any>(val holder: NBHolder<Model, *, Parent>) : RecyclerView.ViewHolder(holder.itemView) {
    open fun notifyItemChanged(model: Model) = holder.notifyItemChanged(model)
}
