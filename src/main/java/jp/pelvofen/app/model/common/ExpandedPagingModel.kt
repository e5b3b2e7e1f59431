/*
 * Expands a paging origin incrementally: each update appends only origin items from
 * previousListSize onward, keeping earlier pages. A loading row is removed first and re-added last
 * while paging is enabled. The footer moves to the end once origin has items. Afterwards origin
 * stores its current size through fetchPreviousListSize, which becomes the start of the next
 * update. The update body, setFooter and resetStartIndex all lock origin.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.view.common.ProgressItem

/**
 * PagingListModelの要素を展開してリスト化する
 * addExpandedItems()で各要素を任意の項目に置き換えることができる
 * @param S originModelのリスト要素
 * @param T originとなるPagingListModel<S>
 */
abstract class ExpandedPagingModel<S: Observable, T : PagingListModel<S>>(origin: T, handler: HandlerToAudible): ExpandedListModel<Any, S>(origin, handler) {
    /**
     * Null means no loading row; subclasses override it to show one at the list end.
     */
    protected open val loadingUi: ProgressItem? = null
    private var footer: Any? = null
    private var resetStartIndex: Boolean = false

    val originModel: T
        get() = origin as T

    /**
     * ページング時に呼び出されるメソッド
     */
    abstract fun onPaging()

    fun setFooter(footer: Any) {
        synchronized(origin) {
            this.footer = footer
        }
    }

    fun resetStartIndex() {
        synchronized(origin) { resetStartIndex = true }
    }

    override fun originModelUpdate(adder: ExpandedItemAdder<Any>) {
        synchronized(origin) {

            loadingUi?.let {
                // loadingUiあれば、ここで削除しておく
                removeItem(it)
            }

            // Expansion starts at 0 after a reset request or when nothing is expanded yet.
            // Example: previousListSize 20 and size 40 expand origin items 20 through 39.
            val previousListSize = if (resetStartIndex || isEmpty()) {
                0
            } else {
                // 今までローディングしていたリストのサイズ
                originModel.previousListSize
            }

            onBeforeOriginModelUpdate(adder)

            val size = originModel.size
            for (i in previousListSize until size) {
                addExpandedItems(adder, this.size, originModel[i])
            }

            onAfterOriginModelUpdate(adder)

            // このmodelがPaging対象であれば、loadingUiを追加
            loadingUi?.let {
                val loading = if (originModel.pagingEnabled) {
                    it
                } else {
                    null
                }
                loading?.also { load -> adder.add(load) }
            }

            footer?.let {
                // With an empty origin the footer is neither removed nor re-added.
                val foot: Any? = if (size > 0) {
                    it
                } else {
                    null
                }
                foot?.also {
                    removeItem(it)
                    adder.add(it)
                }
            }

            // A reset request applies to one update only.
            resetStartIndex = false

            // 次のページング時にサイズを比較するようにする(そのためにこのタイミングで保存)
            originModel.fetchPreviousListSize(this)
        }

        notifyUpdate()
    }

    override fun clear() {
        // While a start-index reset is pending, only the expanded rows are cleared and origin
        // keeps its items.
        if (!resetStartIndex) {
            originModel.clear()
        }
        super.clear()
    }

}
