/*
 * Paging list of timeline items that rejects single-item adds whose element id is already present,
 * and that tracks a scroll key and a restore position. Every removal path and clear call reset,
 * which wipes both only once the list is empty.
 */
package jp.pelvofen.kotlin.model.common

/**
 * Timelineモデル
 */
@Suppress("UNUSED", "UNCHECKED_CAST")
abstract class TimelineModel<ID, ItemModel : Observable> : PagingListModel<ItemModel>() {
    var restorePositionFromId: ID? = null
        private set
    @Suppress("MemberVisibilityCanBePrivate")
    var scrollingKey: String = ""

    /**
     * Paging is on only while a scroll key is set.
     */
    override val pagingEnabled: Boolean
        get() = !scrollingKey.isEmpty()

    open fun resetRestorePosition() {
        restorePositionFromId = null
    }

    open fun putRestorePosition(modelId: ID) {
        restorePositionFromId = modelId
    }

    abstract fun getElementId(element: ItemModel): Number?

    private fun reset() {
        if (isEmpty()) {
            resetRestorePosition()
            scrollingKey = ""
        }
    }

    private fun validation(item: ItemModel): Boolean {
        // Items with no id always pass; otherwise an item is rejected when an existing item has an
        // equal id, compared with Number equality, so 1 and 1L differ.
        val id = getElementId(item)
                ?: return true
        return find { getElementId(it) == id } == null
    }

    @Suppress("USELESS_CAST")
    override fun substitute(model: PagingListModel<ItemModel>) {
        super.substitute(model)
        // Copies the scroll key from another timeline, or clears it when the source is a plain
        // paging list.
        scrollingKey = (model as? TimelineModel<*, ItemModel>)?.scrollingKey ?: ""
    }

    override fun add(item: ItemModel): Boolean {
        return if (!validation(item))
            false
        else
            super.add(item)
    }

    override fun add(index: Int, item: ItemModel) {
        if (validation(item)) {
            super.add(index, item)
        }
    }

    override fun addAll(index: Int, items: Collection<ItemModel>): Boolean {
        return super.addAll(index, items).run {
            val duplications = this@TimelineModel.filter { getElementId(it) != null }
                    .distinctBy { getElementId(it)!! }
            duplications
            this
        }
    }

    override fun remove(item: ItemModel): Boolean {
        // The finally block runs reset even when the removal throws.
        return try {
            super.remove(item)
        } finally {
            reset()
        }
    }

    override fun removeAll(items: Collection<ItemModel>): Boolean {
        return try {
            super.removeAll(items)
        } finally {
            reset()
        }
    }

    override fun removeAt(index: Int): ItemModel {
        return try {
            super.removeAt(index)
        } finally {
            reset()
        }
    }

    override fun clear() {
        super.clear()
        reset()
    }


}
