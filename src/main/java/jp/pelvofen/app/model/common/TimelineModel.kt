/*
 * A paging list model that drops elements whose id is already in the list and keeps a paging key
 * plus a saved restore state. Loading sets the key before the items go in. Removing elements or
 * clearing resets both the key and the restore state, but only once the list is empty. Restoring
 * prefers a saved position, then a saved id.
 */
package jp.pelvofen.app.model.common

/**
 * タイムライン用のリストモデル
 * scrollingKey が空でない間はページングを有効にします
 */
abstract class TimelineModel<ItemModel: Observable> : PagingListModel<ItemModel>(), TimelineRestorable {

    /**
     * A null id means the element is never checked for duplicates.
     */
    abstract fun getElementId(element: ItemModel): Number?

    override var restoreState: TimelineState? = null

    var scrollingKey: String = ""

    override val pagingEnabled get() = scrollingKey.isNotEmpty()

    /**
     * Does nothing while elements remain, so a partial removal keeps the key and the restore
     * state.
     */
    private fun reset() {
        if (isEmpty()) {
            resetRestoreState()
            scrollingKey = ""
        }
    }

    /**
     * Returns true when the element has no id or no current element shares its id.
     */
    private fun validation(element: ItemModel): Boolean {
        val elementId = getElementId(element) ?: return true
        return find { getElementId(it) == elementId } === null
    }

    fun loadFrom(scrollingKey: String?, items: List<ItemModel>) {
        // A null key is stored as empty, which turns paging off before the items are loaded.
        this.scrollingKey = scrollingKey ?: ""
        loadFrom(items)
    }

    override fun restorePosition(state: TimelineState): Int {
        // An explicit position wins over an id, even if the id would match.
        if (state.restorePosition != TimelineRestorable.POSITION_IS_NOT_RESTORED) {
            return state.restorePosition
        }
        // If no element matches the saved id, the parent class's result is used.
        val model = find { getElementId(it) == state.restoreId } ?: return super.restorePosition(state)
        return indexOf(model)
    }

    override fun substitute(model: PagingListModel<ItemModel>) {
        super.substitute(model)
        // If the source is not a TimelineModel, the key becomes empty.
        scrollingKey = (model as? TimelineModel)?.scrollingKey ?: ""
    }

    /**
     * A duplicate is refused, and false is returned without touching the list.
     */
    override fun add(element: ItemModel): Boolean =
        if (validation(element)) super.add(element) else false

    /**
     * A duplicate is silently ignored.
     */
    override fun add(index: Int, element: ItemModel) {
        if (validation(element)) {
            super.add(index, element)
        }
    }

    /**
     * Drops ids already in the list and repeats within the batch. For example, with id 1 present
     * and incoming ids [1, 2, 2, null], the result keeps 2 once and the null entry.
     */
    override fun addAll(index: Int, elements: Collection<ItemModel>): Boolean {
        val ids = mutableSetOf<Number>()
        return super.addAll(index, elements.filter { element ->
            val elementId = getElementId(element)
            elementId === null || (validation(element) && ids.add(elementId))
        })
    }

    /**
     * remove/removeAt が実行された時、要素を持たなくなった場合は restoreState およびscrollingKeyをリセットします。
     *
     * override auto-generated-methods need to call [reset].
     */

    override fun remove(element: ItemModel): Boolean {
        // The finally block runs reset even if the removal throws.
        try {
            return super.remove(element)
        } finally {
            reset()
        }
    }

    override fun removeAll(elements: Collection<ItemModel>): Boolean {
        try {
            return super.removeAll(elements)
        } finally {
            reset()
        }
    }

    override fun removeAt(index: Int): ItemModel {
        try {
           return super.removeAt(index)
        } finally {
            reset()
        }
    }

    override fun clear() {
        // Clear always empties the list, so reset always clears the key and state here.
        super.clear()
        reset()
    }
}
