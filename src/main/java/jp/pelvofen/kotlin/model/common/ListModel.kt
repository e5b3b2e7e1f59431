/*
 * Wraps a private mutable list as an observable list model. Every mutation goes through it,
 * registers or unregisters the shared itemObserver on the affected items, and posts an add, set or
 * remove event with a position. The itemObserver forwards any item's update to the list's own
 * notifyUpdate, so the list's listeners also hear about changes inside items. A bulk add posts one
 * event covering the whole range, while a bulk removal posts one single-item event per removed
 * position.
 */
package jp.pelvofen.kotlin.model.common

open class ListModel<ItemModel : Observable> : AbstractListModel<ItemModel>() {

    private val list = mutableListOf<ItemModel>()

    /**
     * One observer instance is shared by all items, so registering it again on an item that
     * already holds it adds no second entry.
     */
    private val itemObserver =
        AbstractObserver {
            this@ListModel.notifyUpdate()
        }


    private fun notifyItemInsert(pos: Int, count: Int) = postEvent(ListAddEvent(pos, count))
    private fun notifyItemChange(pos: Int, count: Int) = postEvent(ListSetEvent(pos, count))
    private fun notifyItemRemove(pos: Int, count: Int) = postEvent(ListRemoveEvent(pos, count))


    override val size: Int
        get() = list.size

    override operator fun contains(element: ItemModel) = list.contains(element)

    override fun containsAll(elements: Collection<ItemModel>) = list.containsAll(elements)

    override operator fun get(index: Int) = list[index]

    override fun indexOf(element: ItemModel) = list.indexOf(element)

    override fun isEmpty() = list.isEmpty()

    override fun lastIndexOf(element: ItemModel) = list.lastIndexOf(element)

    override fun add(element: ItemModel) = addAll(listOf(element))

    override fun add(index: Int, element: ItemModel) {
        addAll(index, listOf(element))
    }

    /**
     * An empty collection makes list.addAll return false, so nothing is registered and no event is
     * posted; an out-of-range index throws before any item is observed.
     */
    override fun addAll(index: Int, elements: Collection<ItemModel>): Boolean {
        if (list.addAll(index, elements)) {
            elements.forEach {
                it.registerObserver(itemObserver)
            }
            notifyItemInsert(index, elements.size)
            return true
        } else {
            return false
        }
    }

    override fun addAll(elements: Collection<ItemModel>) = addAll(size, elements)

    override fun clear() {
        // The size is captured before clearing because the remove event needs the original count;
        // an empty list returns early and posts no zero-length event.
        val size = size
        if (size == 0) {
            return
        }

        list.forEach {
            it.unregisterObserver(itemObserver)
        }
        list.clear()
        notifyItemRemove(0, size)
    }

    override fun iterator() = list.iterator()

    override fun listIterator() = list.listIterator()

    override fun listIterator(index: Int) = list.listIterator(index)

    override fun remove(element: ItemModel) = removeAll(listOf(element))

    override fun removeAll(elements: Collection<ItemModel>): Boolean {
        (elements as Collection<Observable>).forEach {
            if (it in this) {
                it.unregisterObserver(itemObserver)
            }
        }

        // Positions are collected before removal and reported from highest to lowest, so each
        // index stays valid for a listener replaying them; e.g. removing {a} from [a, b, a, c]
        // posts remove(2,1) then remove(0,1).
        val positions = list.indices.filter { list[it] in elements }
        if (list.removeAll(elements)) {
            positions.asReversed().forEach { notifyItemRemove(it, 1) }
            return true
        } else {
            return false
        }
    }

    override fun removeAt(index: Int): ItemModel {
        val item = list[index]
        // itemが存在するかわからないパターンが存在するため判断
        if (item in this) {
            item.unregisterObserver(itemObserver)
        }
        list.removeAt(index)

        notifyItemRemove(index, 1)
        return item
    }

    override fun retainAll(elements: Collection<ItemModel>): Boolean {
        val removes = mutableListOf<ItemModel>()
        this.forEach {
            if (it !in elements) {
                removes.add(it)
            }
        }
        removes.forEach {
            it.unregisterObserver(itemObserver)
        }

        val positions = list.indices.filter { list[it] !in elements }
        if (list.retainAll(elements)) {
            positions.asReversed().forEach { notifyItemRemove(it, 1) }
            return true
        } else {
            return false
        }
    }

    override operator fun set(index: Int, element: ItemModel): ItemModel {
        val oldItem = list.set(index, element)
        // movingObserver hands every observer of the old item to the new one, not only
        // itemObserver, and leaves the old item with none.
        oldItem.movingObserver(element)

        notifyItemChange(index, 1)
        return oldItem
    }

    override fun subList(fromIndex: Int, toIndex: Int) = list.subList(fromIndex, toIndex)
}
