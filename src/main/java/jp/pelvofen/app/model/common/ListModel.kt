/*
 * Wraps a mutable list of observable items and posts list events giving the position and count of
 * each structural change. While an item is in the list it carries one shared observer, so any
 * change inside an item is passed on as an update of the whole model. Inserts, clear, removeAt and
 * set post ListAddEvent, ListRemoveEvent or ListSetEvent respectively.
 */
package jp.pelvofen.app.model.common

open class ListModel<ItemModel: Observable>: AbstractListModel<ItemModel>() {

    private val list = mutableListOf<ItemModel>()

    /**
     * One shared instance, so that unregisterObserver can find and detach the same observer that
     * was registered.
     */
    private val itemObserver = AbstractObserver {
        this@ListModel.notifyUpdate()
    }

    override val size: Int
        get() = list.size

    override fun contains(element: ItemModel): Boolean = list.contains(element)

    override fun containsAll(elements: Collection<ItemModel>): Boolean = list.containsAll(elements)

    override fun get(index: Int): ItemModel = list[index]

    override fun indexOf(element: ItemModel): Int = list.indexOf(element)

    override fun isEmpty(): Boolean  = list.isEmpty()

    override fun lastIndexOf(element: ItemModel): Int = list.lastIndexOf(element)

    override fun add(element: ItemModel): Boolean = addAll(listOf(element))

    override fun add(index: Int, element: ItemModel) {
        addAll(index, listOf(element))
    }

    /**
     * The list changes first; observers are attached and the event posted only when addAll reports
     * a change, so adding an empty collection posts nothing.
     */
    override fun addAll(index: Int, elements: Collection<ItemModel>): Boolean  {
        if (!list.addAll(index, elements)) {
            return false
        }

        elements.forEach { it.registerObserver(itemObserver) }
        notifyItemInsert(index, elements.size)
        return true

    }

    /**
     * Appending is an insert at the current size; with 3 items, adding 2 posts a ListAddEvent at
     * position 3 with count 2.
     */
    override fun addAll(elements: Collection<ItemModel>) = addAll(size, elements)

    override fun clear() {
        // The count is read before clearing because the remove event needs it, and an empty list
        // posts nothing.
        val count = size
        if (count == 0) return

        list.forEach { it.unregisterObserver(itemObserver) }
        list.clear()
        notifyItemRemove(0, count)
    }

    override fun iterator() = list.iterator()

    override fun listIterator() = list.listIterator()

    override fun listIterator(index: Int) = list.listIterator(index)

    override fun remove(element: ItemModel) = removeAll(listOf(element))

    override fun removeAll(elements: Collection<ItemModel>): Boolean {
        elements.forEach {
            if (contains(it)) {
                it.unregisterObserver(itemObserver)
            }
        }
        if (!list.removeAll(elements)) {
            return false
        }

        return true
    }

    override fun removeAt(index: Int): ItemModel {
        val item = list[index]
        if (contains(item)) {
            item.unregisterObserver(itemObserver)
        }
        list.removeAt(index)
        notifyItemRemove(index, 1)
        return item
    }

    override fun retainAll(elements: Collection<ItemModel>): Boolean {
        // Items that will not be kept are detached before the list is trimmed.
        this.filter { !elements.contains(it) }
            .forEach { it.unregisterObserver(itemObserver) }
        if (!list.retainAll(elements)) {
            return false
        }

        return true
    }

    override fun set(index: Int, element: ItemModel): ItemModel {
        // movingObserver runs on the replaced item, handing its observers, including itemObserver,
        // to the new element and detaching them from the old one.
        val replaced = list.set(index, element).apply {
            movingObserver(element)
        }

        notifyItemChange(index, 1)
        return replaced
    }

    override fun subList(fromIndex: Int, toIndex: Int) = list.subList(fromIndex, toIndex)

    private fun notifyItemInsert(pos: Int, count: Int) {
        postEvent(ListAddEvent(pos, count))
    }

    private fun notifyItemChange(pos: Int, count: Int) {
        postEvent(ListSetEvent(pos, count))
    }

    private fun notifyItemRemove(pos: Int, count: Int) {
        postEvent(ListRemoveEvent(pos, count))
    }
}
