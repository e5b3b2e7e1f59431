/*
 * Keeps its own list of expanded items derived from an origin ListModel and exposes it as a
 * read-only List. The constructor registers one plain observer on origin, whose updates go to the
 * subclass's originModelUpdate along with an adder into the list. It also registers one
 * EventObserver each, tied to ListAddEvent, ListSetEvent and ListRemoveEvent. Writes made by those
 * observers, by removeItem and by clear lock origin, and the public List mutators throw, so
 * contents normally change through these paths.
 */
package jp.pelvofen.app.model.common

import java.util.function.Predicate

import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.ExpandedItemRemover
import jp.pelvofen.app.util.ExpandedItemSetter
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.TimelineValidator

/**
 * 監視している１つのリストから別Itemを複数Itemを拡張して生成するListModel
 */
/**
 * コンストラクタ.
 * @param handler ハンドラ
 */
abstract class AbstractExpandedListModel<ExpandedItem : Any, OriginItemModel : Observable>(
    /** 元データModel  */
    protected val origin: ListModel<OriginItemModel>,
    /** ハンドラ  */
    val handler: HandlerToAudible
) : AbstractListModel<ExpandedItem>() {
    /** List.  */
    internal val list: MutableList<ExpandedItem> = mutableListOf()

    /** 有効性検証  */
    internal val validator: TimelineValidator<ExpandedItem>? = null

    /** List size チェック  */
    override val size: Int
        get() = list.size

    /**
     * コンストラクタ.
     */
    init {
        // Runs on each plain update from origin while the heartbeat, if given, is alive; it locks
        // origin and lets originModelUpdate append through an adder that records each item in
        // validator, when set, before list. Nothing here empties list first, so unless
        // originModelUpdate clears it, each update appends on top of the earlier items.
        origin.registerObserver(AbstractObserver(handler.heartbeatSensible) {
            synchronized(origin) {
                originModelUpdate(object : ExpandedItemAdder<ExpandedItem> {
                    override fun add(item: ExpandedItem) {
                        validator?.add(item)
                        list.add(item)
                    }

                    // Inserts at index, so index must lie in 0..list.size or list.add throws
                    // IndexOutOfBoundsException.
                    override fun add(index: Int, item: ExpandedItem) {
                        validator?.add(item)
                        list.add(index, item)
                    }
                })
            }
        })

        // 追加
        run {
            val _callback = EventCallback<ListAddEvent> { _, event ->
                synchronized(origin) {
                    if (list.size > event.pos && list.size < event.pos) {
                        addExpandedItems(
                            object : ExpandedItemAdder<ExpandedItem> {
                                override fun add(item: ExpandedItem) {
                                    validator?.add(item)
                                    list.add(item)
                                }

                                override fun add(index: Int, item: ExpandedItem) {
                                    validator?.add(item)
                                    list.add(index, item)
                                }
                            },
                            event.pos,
                            origin[event.pos]
                        )
                    }
                }
            }
            val _observer = EventObserver()
            _observer.eventClass = ListAddEvent::class.java
            // This is an unchecked cast, erased at run time, so eventClass must stay ListAddEvent
            // to match the callback's parameter type; a mismatch surfaces as a ClassCastException
            // when the callback receives another event type. The set and remove observers below
            // follow the same rule.
            _observer._callback = _callback as AbstractEventCallback<Any>
            origin.registerObserver(_observer)
        }

        // 変更
        run {
            val _callback = EventCallback<ListSetEvent> { _, event ->
                synchronized(origin) {
                    if (list.size > event.pos && list.size < event.pos) {
                        setExpandedItems(
                            ExpandedItemSetter<ExpandedItem> { index, item ->
                                list.set(index, item!!)
                            },
                            event.pos,
                            origin[event.pos]
                        )
                    }
                }
            }
            val _observer = EventObserver()
            _observer.eventClass = ListSetEvent::class.java
            _observer._callback = _callback as AbstractEventCallback<Any>
            origin.registerObserver(_observer)
        }

        // 削除
        run {
            val _callback = EventCallback<ListRemoveEvent> { _, event ->
                synchronized(origin) {
                    if (list.size > event.pos && list.size < event.pos) {
                        removeExpandedItems(
                            object : ExpandedItemRemover<ExpandedItem> {
                                // Removing by index shifts later items down by one, so several
                                // positions must be removed from highest to lowest; e.g. removing
                                // 1 then 2 from [a,b,c,d] leaves [a,c], not [a,d].
                                override fun remove(index: Int) {
                                    validator?.remove(index)
                                    list.removeAt(index)
                                }

                                // MutableList.remove drops the first equal element, unlike
                                // removeItem, which drops the last one.
                                override fun remove(item: ExpandedItem) {
                                    validator?.remove(item)
                                    list.remove(item)
                                }

                            },
                            event.pos,
                            origin[event.pos]
                        )
                    }
                }
            }
            val _observer = EventObserver()
            _observer.eventClass = ListRemoveEvent::class.java
            _observer._callback = _callback as AbstractEventCallback<Any>
            origin.registerObserver(_observer)
        }
    }

    /**
     * 元データの更新による展開.
     * @param adder 新データの追加先
     */
    protected abstract fun originModelUpdate(adder: ExpandedItemAdder<ExpandedItem>)

    /**
     * 元データの追加によるイベント通知.
     * @param adder 新データの追加先
     */
    protected abstract fun addExpandedItems(
        adder: ExpandedItemAdder<ExpandedItem>,
        position: Int,
        originItem: OriginItemModel
    )

    /**
     * 元データの変更によるイベント通知.
     * @param setter セット
     */
    protected open fun setExpandedItems(
        setter: ExpandedItemSetter<ExpandedItem>,
        position: Int,
        originItem: OriginItemModel
    ) {
    }

    /**
     * 元データの削除によるイベント通知.
     * @param remover 削除対象
     */
    protected open fun removeExpandedItems(
        remover: ExpandedItemRemover<ExpandedItem>,
        position: Int,
        originItem: OriginItemModel
    ) {
    }

    /**
     * リストからアイテムの削除.
     * @param item アイテム.
     */
    protected fun removeItem(item: ExpandedItem) {
        // indexOfLast picks the last equal entry, and takeIf turns the -1 for a missing item into
        // a no-op; e.g. [a,b,a] minus a gives [a,b].
        synchronized(origin) {
            this.list.indexOfLast {
                it == item
            }.takeIf { it >= 0 }?.let(this.list::removeAt)
        }
    }


    //---------- AbstractListModel method implementation ----------

    override fun get(index: Int): ExpandedItem {
        // Reads, like the other query methods below, do not lock origin, so a concurrent update
        // can shift indexes between a size check and get.
        return this.list[index]
    }

    /**
     * Locks origin and notifies observers while still holding the lock.
     */
    override fun clear() {
        // 元データをLock
        synchronized(origin) {
            // validator and list are emptied together, so neither keeps items the other has
            // dropped.
            validator?.clear()
            list.clear()
            // 監視者へ通知
            notifyUpdate()
        }
    }

    override fun isEmpty(): Boolean = list.isEmpty()

    override fun containsAll(elements: Collection<ExpandedItem>): Boolean =
        list.containsAll(elements)

    /**
     * The iterator is the backing list's own, so its remove changes list directly, without the
     * origin lock and without the AssertionError guards below.
     */
    override fun iterator(): MutableIterator<ExpandedItem> = list.listIterator()

    override fun contains(element: ExpandedItem): Boolean = list.contains(element)

    override fun listIterator(): MutableListIterator<ExpandedItem> = list.listIterator()

    override fun listIterator(index: Int): MutableListIterator<ExpandedItem> =
        list.listIterator(index)

    /**
     * Returns a live view, so writes through it reach list the same way.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<ExpandedItem> =
        list.subList(fromIndex, toIndex)

    override fun indexOf(element: ExpandedItem): Int = list.indexOf(element)

    override fun lastIndexOf(element: ExpandedItem): Int = list.lastIndexOf(element)

    /**
     * Direct mutation is refused with AssertionError, an Error rather than an Exception, so catch
     * blocks for Exception do not stop it.
     */
    override fun add(element: ExpandedItem): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun add(index: Int, element: ExpandedItem) {
        throw AssertionError("illegal operation.")
    }

    override fun addAll(elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun addAll(index: Int, elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun set(index: Int, element: ExpandedItem): ExpandedItem {
        throw AssertionError("illegal operation.")
    }

    override fun remove(element: ExpandedItem): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun removeAll(elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun removeAt(index: Int): ExpandedItem {
        throw AssertionError("illegal operation.")
    }

    override fun removeIf(filter: Predicate<in ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }

    override fun retainAll(elements: Collection<ExpandedItem>): Boolean {
        throw AssertionError("illegal operation.")
    }
}
