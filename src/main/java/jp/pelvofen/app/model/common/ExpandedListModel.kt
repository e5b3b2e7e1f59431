/*
 * Rebuilds the whole expanded list from origin on each origin update. It clears the list, runs the
 * before hook, expands every origin item under origin's lock, runs the after hook, then notifies
 * observers.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible

/**
 * originのリスト要素を展開してリスト化する
 * originの更新時にoriginModelUpdate()が呼び出されるので、その間に展開を行う
 * @param T 展開後のリスト要素
 * @param S originModelのリスト要素
 */
abstract class ExpandedListModel<T: Any, S: Observable>(origin: ListModel<S>, handler: HandlerToAudible): AbstractExpandedListModel<T, S>(origin, handler) {
    /**
     * 展開済みの項目をクリアしてoriginの全要素を展開し直す
     */
    override fun originModelUpdate(adder: ExpandedItemAdder<T>) {
        clear()
        onBeforeOriginModelUpdate(adder)

        synchronized(origin) {
            for (originItem in origin) {
                // The position passed is the current expanded size, which is the index where this
                // item's first expanded row will land.
                addExpandedItems(adder, size, originItem)
            }
        }

        onAfterOriginModelUpdate(adder)

        notifyUpdate()
    }

    protected open fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<T>) {
        // 上書き用
    }

    protected open fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<T>) {
        // 上書き用
    }

    /**
     * Lets subclasses write adder += item inside the hooks.
     */
    protected operator fun ExpandedItemAdder<T>.plusAssign(item: T) = add(item)

}
