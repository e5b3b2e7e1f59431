/*
 * Holds a list model that fills itself page by page. `paging` either answers at once with the
 * current contents or hands over to the subclass's `onPaging`. Both `loadFrom` overloads record
 * the list size before the new data, then set `pageEnd` from `pagingEnabled`. `previousListSize`
 * is the count before the latest append. For example, 20 items plus a page of 10 gives
 * `previousListSize` 20 and size 30. Removals and `clear` reset it to the current size.
 */
package jp.pelvofen.app.model.common

import org.json.JSONObject

abstract class PagingListModel<ItemModel : Observable> : ListModel<ItemModel>() {

    var pageEnd = false
        private set

    private var _previousListSize = 0
    val previousListSize get() = _previousListSize

    /**
     * True only when loading has reached the end and nothing came back, which tells an empty
     * result apart from one not yet loaded.
     */
    val emptyData: Boolean
        get() = synchronized(this) {
            pageEnd && isEmpty()
        }

    private fun fetchPreviousListSize() {
        _previousListSize = size
    }

    /**
     * Records the size only when the given model wraps this list and holds items.
     */
    fun fetchPreviousListSize(model: ExpandedPagingModel<ItemModel, *>) {
        if (model.originModel == this && !model.isEmpty()) {
            fetchPreviousListSize()
        }
    }

    protected open fun onLoadFrom(ob: JSONObject) {}
    fun loadFrom(items: List<ItemModel>) {
        synchronized(this) {
            fetchPreviousListSize()
            addAll(items)
            // Read after the items are added: once the subclass reports no more pages, later
            // `paging` calls end early.
            pageEnd = !pagingEnabled
            notifyUpdate()
        }
    }

    /**
     * Runs `onLoadFrom` and then reads `pagingEnabled`, so a value changed while parsing counts.
     * Unlike the list overload, it sends no update notification itself.
     */
    fun <Model : PagingListModel<ItemModel>> loadFrom(data: JSONObject) =
        synchronized(this) {
            fetchPreviousListSize()
            onLoadFrom(data)
            pageEnd = !pagingEnabled
            @Suppress("UNCHECKED_CAST")
            this as Model
        }

    fun <Model : PagingListModel<ItemModel>> paging(callback: ResultCallback<Model> = ResultCallback()) {
        if (pageEnd) {
            notifyUpdate()
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
            return
        }
        // A filled list with paging turned off is treated as complete, and no request is made.
        if (!isEmpty() && !pagingEnabled) {
            notifyUpdate()
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
            return
        }
        onPaging(callback)
    }

    abstract val pagingEnabled: Boolean
    protected abstract fun <Model : PagingListModel<ItemModel>> onPaging(callback: ResultCallback<Model>)

    override fun removeAll(elements: Collection<ItemModel>) =
        try {
            super.removeAll(elements)
        } finally {
            // Set in `finally`, so the recorded size follows the list even if the removal throws.
            fetchPreviousListSize()
        }

    override fun removeAt(index: Int) =
        try {
            super.removeAt(index)
        } finally {
            fetchPreviousListSize()
        }

    override fun clear() {
        synchronized(this) {
            super.clear()
            // Clearing reopens paging, so the next `paging` call loads from the start.
            pageEnd = false
            fetchPreviousListSize()
        }
    }

    /**
     * Copies the other model's items and end-of-pages flag into this list.
     */
    open fun substitute(model: PagingListModel<ItemModel>) {
        clear()
        addAll(model)
        pageEnd = model.pageEnd
    }
}
