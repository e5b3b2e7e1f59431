/*
 * Wraps an AbstractHolder's view in a RecyclerView holder and forwards item changes to it.
 */
package jp.pelvofen.kotlin.view.adapter

import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class AbstractRecyclerItemHolder<Model, Parent> (val holder: AbstractHolder<Model, Parent>):
    RecyclerView.ViewHolder(holder.itemView){

    open fun notifyItemChanged(model: Model) {
        holder.notifyItemChanged(model)
    }
}
