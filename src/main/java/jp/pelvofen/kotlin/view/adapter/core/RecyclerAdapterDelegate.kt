/*
 * Hooks the adapter calls on update, holder creation and binding; each defaults to doing nothing.
 */
package jp.pelvofen.kotlin.view.adapter.core

import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder

interface RecyclerAdapterDelegate {
    fun notifyAdapterUpdate() {}

    fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {}

    fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) {}
}
