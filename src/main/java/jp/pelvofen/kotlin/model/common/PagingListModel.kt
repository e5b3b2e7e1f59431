/*
 * Extends ListModel with page loading: loadFrom lets a subclass parse a JSON page, and paging
 * either finishes at once or delegates to onPaging. pageEnd is set from pagingEnabled after each
 * load and cleared by clear. establishedSize keeps the item count from before the latest load and
 * is refreshed after every removal.
 */
package jp.pelvofen.kotlin.model.common

import org.json.JSONObject

abstract class PagingListModel<ItemModel : Observable> : ListModel<ItemModel>() {

    /**
     * Example: with 20 items, a load that appends 10 leaves establishedSize at 20 and size at 30.
     */
    private var _establishedSize: Int = 0
    open val establishedSize: Int
        get() = _establishedSize
    val emptyData: Boolean
        get() = synchronized(this) {
            return pageEnd && isEmpty()
        }
    var pageEnd: Boolean = false
        private set


    protected abstract fun onLoadFrom(ob: JSONObject)

    abstract val pagingEnabled: Boolean

    protected abstract fun <Model : PagingListModel<ItemModel>> onPaging(callback: ResultCallback<Model>)

    private fun fetchEstablishedSize() {
        _establishedSize = size
    }

    fun <Model : PagingListModel<ItemModel>> loadFrom(data: JSONObject): Model {
        synchronized(this) {
            fetchEstablishedSize()
            onLoadFrom(data)
            pageEnd = !pagingEnabled
        }
        return this as Model
    }

    /**
     * ページングをします
     */
    fun <Model : PagingListModel<ItemModel>> paging(callback: ResultCallback<Model> = ResultCallback()) {
        // Completes at once with an update and this model as the result when the last page was
        // reached, or when items exist but paging is disabled; an empty list with paging disabled
        // still goes to onPaging.
        if (pageEnd) {
            notifyUpdate()
            callback.notifySuccess(this as Model)
        } else if (!isEmpty() && !pagingEnabled) {
            notifyUpdate()
            callback.notifySuccess(this as Model)
        } else {
            onPaging(callback)
        }
    }

    /**
     * 現在の内容物を[model]の物と入れ替えます
     */
    open fun substitute(model: PagingListModel<ItemModel>) {
        clear()
        addAll(model)
        pageEnd = model.pageEnd
    }

    override fun removeAll(elements: Collection<ItemModel>): Boolean {
        try {
            return super.removeAll(elements)
        } finally {
            fetchEstablishedSize()
        }
    }

    override fun removeAt(index: Int): ItemModel {
        val item: ItemModel
        try {
            item = super.removeAt(index)
        } finally {
            fetchEstablishedSize()
        }

        return item
    }

    override fun clear() {
        synchronized(this) {
            super.clear()
            pageEnd = false
            fetchEstablishedSize()
        }
    }
}
