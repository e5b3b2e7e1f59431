/*
 * Expanded model over a paging origin. Each update appends only the origin elements past
 * establishedSize instead of rebuilding the list. resetStartIndex() makes the next update expand
 * from index 0, and subclasses supply onPaging().
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.util.HandlerToAudible

/**
 * ページングする元モデルの各要素を展開して持つModel
 */
abstract class ExpandedPagingModel<OriginItem : Observable, Origin : PagingListModel<OriginItem>>(
    origin: Origin,
    handler: HandlerToAudible
) :
    ExpandedListModel<Any, OriginItem>(origin, handler) {
    private var resetStartIndex = false

    fun resetStartIndex() {
        // 次回の更新時に元モデルの先頭から展開し直す
        synchronized(this@ExpandedPagingModel) {
            resetStartIndex = true
        }
    }

    /**
     * Unless a restart from index 0 is pending, clearing this model also clears the paging origin.
     */
    override fun clear() {
        if (!resetStartIndex) {
            originModel.clear()
        }
        super.clear()
    }

    override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
        synchronized(origin) {
            // 展開済みの位置から続きを追加する
            val startIndex = if (resetStartIndex || isEmpty()) 0 else originModel.establishedSize

            onBeforeOriginModelUpdate(adder)

            for (i in startIndex until originModel.size()) {
                val data = originModel[i]
                addExpandedItems(adder, size(), data)
            }

            onAfterOriginModelUpdate(adder)

            resetStartIndex = false
        }
        notifyUpdate()
    }

    abstract fun onPaging()

    @Suppress("UNCHECKED_CAST")
    val originModel: Origin
        get() = origin as Origin
}
