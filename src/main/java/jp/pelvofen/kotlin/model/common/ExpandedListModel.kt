/*
 * Rebuilds its expanded list from an origin list model. Each update clears the list, runs the
 * before hook, expands every origin element in order, runs the after hook and notifies observers.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.util.HandlerToAudible

abstract class ExpandedListModel<ExpandedItem, OriginItemModel: Observable>(origin: ListModel<OriginItemModel>, handler: HandlerToAudible)
    : AbstractExpandedListModel<ExpandedItem, OriginItemModel>(origin, handler) {

    /**
     * 元モデルの要素を展開する前に呼ばれる。
     */
    protected open fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<ExpandedItem>) {}

    /**
     * 元モデルの要素を展開した後に呼ばれる。
     */
    protected open fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<ExpandedItem>) {}

    override fun originModelUpdate(adder: ExpandedItemAdder<ExpandedItem>) {
        clear()
        onBeforeOriginModelUpdate(adder)

        synchronized(origin) {
            origin.forEach {
                // size() is the current end of the list, so each element's expanded items are
                // appended after the previous ones.
                addExpandedItems(adder, size(), it)
            }
        }
        onAfterOriginModelUpdate(adder)
        notifyUpdate()
    }
}
