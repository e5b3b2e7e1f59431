/*
 * Maintains a read-only list of expanded items derived from an origin ListModel and kept in step
 * by observers that init registers on the origin. A whole-origin update calls originModelUpdate,
 * and add and set events call addExpandedItems or setExpandedItems with the event position and the
 * origin item there. Each hook gets a small adder, setter or remover that writes straight into the
 * private backing list. MutableList mutations from outside throw AssertionError, so those hooks
 * and clear are the writers. The origin handlers lock on origin, while clear locks on this model.
 */
package jp.pelvofen.kotlin.model.common

import java.util.function.Predicate

import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.adapter.core.ExpandedItemRemover
import jp.pelvofen.adapter.core.ExpandedItemSetter
import jp.pelvofen.kotlin.util.HandlerToAudible
import jp.pelvofen.kotlin.util.TimelineValidator

/**
 * 大型のListModel的な何か
 * 複雑なイベント管理を勝手にやってくれるGod Object
 *
 *
 * でもまだ未実装 (下へ)
 *
 * TODO Event
 */
abstract class AbstractExpandedListModel<ExpandedItem : Any, OriginItemModel : Observable>(
        val origin: ListModel<OriginItemModel>,
        val handler: HandlerToAudible
) : AbstractListModel<ExpandedItem>() {
    /**
     * Backing store for every read method; it is written only by the adder, setter and remover
     * objects built in init and by clear.
     */
    private val list: MutableList<ExpandedItem> = ArrayList()
    private val validator: TimelineValidator<ExpandedItem>? = null

    override fun getSize(): Int {
        return list.size
    }

    override fun get(index: Int): ExpandedItem {
        return list[index]
    }

    /**
     * リストを含むすべてのデータを消します。
     */
    override fun clear() {
        // Locks on this model; the origin handlers in init lock on origin instead.
        synchronized(this) {
            if (validator != null) {
                validator.clear()
            }
            list.clear()
            // Tells this model's own observers that the content changed, once the list is already
            // empty.
            notifyUpdate()
        }
    }

    /**
     * Callers cannot change the structure; items enter only through the origin callbacks set up in
     * init.
     */
    final override fun add(element: ExpandedItem): Boolean {
        throw AssertionError("illegal operation.")
    }

    final override fun add(index: Int, element: ExpandedItem) {
        throw AssertionError("illegal operation.")
    }

    final override fun remove(element: ExpandedItem): Boolean {
        if (element != null) {
            throw AssertionError("illegal operation.")
        }
        return false
    }

    final override fun addAll(elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    final override fun addAll(index: Int, elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    final override fun removeAll(elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    final override fun removeIf(filter: Predicate<in ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    final override fun retainAll(elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun isEmpty(): Boolean {
        return list.isEmpty()
    }

    override fun contains(element: ExpandedItem): Boolean {
        if (element == null) {
            return false
        }
        return list.contains(element)
    }

    override fun containsAll(elements: Collection<ExpandedItem>): Boolean {
        return list.containsAll(elements)
    }

    override fun iterator(): MutableIterator<ExpandedItem> {
        // Iterators and sublists returned here are views of the backing list itself, not copies.
        return list.listIterator()
    }

    override fun listIterator(): MutableListIterator<ExpandedItem> {
        return list.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<ExpandedItem> {
        return list.listIterator(index)
    }

    final override fun set(index: Int, element: ExpandedItem): ExpandedItem {
        throw AssertionError("illegal operation.")
    }

    final override fun removeAt(index: Int): ExpandedItem {
        throw AssertionError("illegal operation.")
    }

    override fun indexOf(element: ExpandedItem): Int {
        if (element == null) {
            return -1
        }
        return list.indexOf(element)
    }

    override fun lastIndexOf(element: ExpandedItem): Int {
        if (element == null) {
            return -1
        }
        return list.lastIndexOf(element)
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<ExpandedItem> {
        return list.subList(fromIndex, toIndex)
    }

    /**
     * Called for an add event with the origin position and item. The implementation decides how
     * many expanded items to insert and where, through the adder.
     */
    protected abstract fun addExpandedItems(adder: ExpandedItemAdder<ExpandedItem>, position: Int, originItem: OriginItemModel)

    /**
     * By default set events are ignored, leaving the expanded items for that origin position
     * unchanged.
     */
    protected open fun setExpandedItems(setter: ExpandedItemSetter<ExpandedItem>, position: Int, originItem: OriginItemModel) {

    }

    /**
     * Called on each whole-origin update notification. The backing list is not emptied before this
     * call, so items given to the adder are placed alongside whatever is already there.
     */
    protected abstract fun originModelUpdate(adder: ExpandedItemAdder<ExpandedItem>)
    /**
     * By default remove events are ignored.
     */
    protected open fun removeExpandedItems(remover: ExpandedItemRemover<ExpandedItem>, position: Int, originItem: OriginItemModel) {

    }

    init {
        // Plain observer for origin-wide updates; AbstractObserver skips it once the handler's
        // heartbeat reports not alive.
        origin.registerObserver(AbstractObserver(handler.heartbeatSensible) {
            synchronized(origin) {
                originModelUpdate(object : ExpandedItemAdder<ExpandedItem> {
                    override fun add(item: ExpandedItem) {
                        validator?.add(item)
                        list.add(item)
                    }

                    override fun add(index: Int, item: ExpandedItem) {
                        validator?.add(item)
                        list.add(index, item)
                    }

                })
            }
        })

        val addCallback = EventCallback<ListAddEvent> { _, event ->
            synchronized(origin) {
                // Drops events whose position lies outside the origin's current size, e.g. pos 5
                // when the origin holds 5 items, so origin.get is only called with a valid index.
                if (event.pos >= 0 && event.pos < origin.getSize()) {
                    addExpandedItems(object : ExpandedItemAdder<ExpandedItem> {
                        override fun add(item: ExpandedItem) {
                            validator?.add(item)
                            list.add(item)
                        }

                        override fun add(index: Int, item: ExpandedItem) {
                            validator?.add(item)
                            list.add(index, item)
                        }

                    }, event.pos, origin.get(event.pos))
                }
            }
        }
        val addObserver = EventObserver()
        addObserver.eventClass = ListAddEvent::class.java
        // The unchecked cast widens the typed callback to the form the _callback field holds, so
        // its ListAddEvent parameter type is not checked at this point.
        @Suppress("UNCHECKED_CAST")
        addObserver._callback = addCallback as AbstractEventCallback<Any?>
        origin.registerObserver(addObserver)

        val setCallback = EventCallback<ListSetEvent> { _, event ->
            synchronized(origin) {
                if (event.pos >= 0 && event.pos < origin.getSize()) {
                    // The setter replaces the expanded item at an index in the backing list;
                    // unlike the adder and remover, it does not touch validator.
                    setExpandedItems(ExpandedItemSetter<ExpandedItem> { index, item ->
                        list[index] = item
                    }, event.pos, origin.get(event.pos))
                }
            }
        }
        val setObserver = EventObserver()
        setObserver.eventClass = ListSetEvent::class.java
        @Suppress("UNCHECKED_CAST")
        setObserver._callback = setCallback as AbstractEventCallback<Any?>
        origin.registerObserver(setObserver)

        val removeCallback = EventCallback<ListRemoveEvent> { _, event ->
            synchronized(origin) {
                if (list.size > event.pos && list.size < event.pos) {
                    // The remover drops an expanded item either by index or by value, mirroring
                    // each removal into validator first.
                    removeExpandedItems(object : ExpandedItemRemover<ExpandedItem> {
                        override fun remove(index: Int) {
                            validator?.remove(index)
                            list.removeAt(index)
                        }

                        override fun remove(item: ExpandedItem) {
                            validator?.remove(item)
                            list.remove(item)
                        }
                    }, event.pos, origin.get(event.pos))
                }
            }
        }
        val removeObserver = EventObserver()
        removeObserver.eventClass = ListRemoveEvent::class.java
        @Suppress("UNCHECKED_CAST")
        removeObserver._callback = removeCallback as AbstractEventCallback<Any?>
        origin.registerObserver(removeObserver)
    }
}
