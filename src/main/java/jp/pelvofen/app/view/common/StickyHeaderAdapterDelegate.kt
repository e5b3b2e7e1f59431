/*
 * Gives an AbstractRecyclerAdapter sticky headers by treating each SectionHeaderItem in its list
 * as a header. A row's header is found by scanning backward, and it is drawn by building a new
 * holder through the adapter's generator and binding the header model into it.
 */
package jp.pelvofen.app.view.common

interface StickyHeaderAdapterDelegate: StickyHeaderInterface {

    val adapter: AbstractRecyclerAdapter

    override fun bindHeaderHolder(itemPosition: Int): NBHolder<*, *, *>? {
        val itemId = adapter.listModel[itemPosition] ?: return null
        val holderId = adapter.generator.getHolderId(itemId.javaClass)

        return adapter.generator.generate(holderId, adapter.recyclerView).holder.apply {
            this.notifyItemChanged(itemId)
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var pos = itemPosition
        var headerPosition = -1
        // Returns -1 when no header is at or above the position: with the first header at 3,
        // position 2 checks 2, 1 and 0, then stops.
        while (true) {
            if (this.isHeader(pos)) {
                headerPosition = pos
                break
            }
            pos -= 1
            if (pos < 0) break
        }
        return headerPosition
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return adapter.listModel.getOrNull(itemPosition) is SectionHeaderItem
    }
}
