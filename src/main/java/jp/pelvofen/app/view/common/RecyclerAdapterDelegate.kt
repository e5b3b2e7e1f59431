/*
 * These are hooks an adapter can call when holders are created and bound and when it updates.
 * Every default does nothing.
 */
package jp.pelvofen.app.view.common

interface RecyclerAdapterDelegate {

    fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) = Unit

    fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) = Unit

    fun notifyAdapterUpdate() = Unit

}
