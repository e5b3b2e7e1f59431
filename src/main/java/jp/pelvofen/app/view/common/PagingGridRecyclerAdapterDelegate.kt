/*
 * Combines paging and grid adapter behaviour. Binding and update notices follow the paging rules,
 * which request a page near the list end, while holder creation uses the grid delegate's handling.
 */
package jp.pelvofen.app.view.common

interface PagingGridRecyclerAdapterDelegate: PagingRecyclerAdapterDelegate, GridRecyclerAdapterDelegate {
    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) =
            super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, itemCount)

    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) =
            super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)

    override fun notifyAdapterUpdate() = super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
}
