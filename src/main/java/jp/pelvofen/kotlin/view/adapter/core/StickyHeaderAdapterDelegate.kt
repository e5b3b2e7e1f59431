/*
 * Finds and builds sticky section headers from the adapter's snapshot; an item is a header when it
 * implements SectionHeaderItem.
 */
package jp.pelvofen.kotlin.view.adapter.core

import jp.pelvofen.kotlin.view.adapter.StickyHeaderInterface
import jp.pelvofen.kotlin.view.binder.AbstractHolder

interface StickyHeaderAdapterDelegate : StickyHeaderInterface {
    val adapter: AbstractRecyclerAdapter

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Walks back from itemPosition to the nearest header, giving -1 if there is none at or
        // above it.
        var headerPos = itemPosition
        do {
            if (isHeader(headerPos)) return headerPos
            --headerPos
        } while (headerPos >= 0)
        return -1
    }

    override fun bindHeaderHolder(itemPosition: Int): AbstractHolder<*, *>? {
        val model = adapter.listModel[itemPosition] ?: return null
        // Creates a new holder on each call, with the RecyclerView as parent, and binds the model
        // to it.
        return adapter.generator.generate(adapter.generator.getHolderId(model.javaClass), adapter.recyclerView).holder.apply {
            notifyItemChanged(model)
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return adapter.listModel.getOrNull(itemPosition) ?.let {
            it is SectionHeaderItem
        } ?: false
    }
}
