/*
 * Hands grid cell holders a square-ish size: the window width minus the gaps between spanCount
 * columns, split evenly across those columns.
 */
package jp.pelvofen.app.view.common

import jp.pelvofen.app.util.AppUtils

interface GridRecyclerAdapterDelegate : RecyclerAdapterDelegate {
    fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int)
    val spanCount: Int
    val space: Int

    override fun notifyAdapterUpdate() {
        super.notifyAdapterUpdate()
    }

    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) {
        super.onBindViewHolder(holder, position, itemCount)
    }

    /**
     * Integer division drops the remainder; for example, windowWidth 1080, space 12 and spanCount
     * 3 give (1080 - 24) / 3 = 352.
     */
    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) =
        onCreateGridViewHolder(
            holder,
            (AppUtils.windowWidth - space * (spanCount - 1)) / spanCount
        )
}
