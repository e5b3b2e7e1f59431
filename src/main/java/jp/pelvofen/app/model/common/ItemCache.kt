/*
 * Holds observable items by key in insertion order, up to a capacity, while subclasses decide how
 * an item maps to its key through put(item). Every access locks on the cache itself, and removing
 * or clearing detaches all observers from the dropped items.
 */
package jp.pelvofen.app.model.common

abstract class ItemCache<Key, Item: Observable>(private val capacity: Int = 100):
    Eventer() {

    private val values = mutableMapOf<Key, Item>()

    protected var priority = mutableSetOf<Key>()

    protected fun put(key: Key, item: Item) = synchronized(this) {
        if (values.size >= capacity) {
            // When full, evict non-priority keys up to half of the current size
            val endIndex = values.size / 2

            // Only non-priority keys are evicted, oldest first; with 100 entries, endIndex is 50,
            // so up to 50 of the oldest non-priority items are dropped and their observers
            // detached.
            values.keys.filterNot { priority.contains(it) }
                .filterIndexed {index, _ -> index < endIndex  }
                .forEach { remove(it) }
        }
        values[key] = item
    }

    operator fun get(key: Key): Item? = synchronized(this) { values[key] }

    fun firstOrNull(): Item? {
        val key = synchronized(this) { values.keys.firstOrNull() } ?: return null
        return get(key)
    }

    fun forEach(callback: (Item) -> Unit) = synchronized(this) {
        values.keys.forEach { key ->
            values[key]?.let{
                callback(it)
            }
        }
    }

    fun contains(key: Key) = get(key) != null

    fun set(key: Key, item: Item) = synchronized(this) {
        values[key] = item
    }

    fun remove(key: Key) {
        synchronized(this) {
            values.remove(key)?.unregisterAllObserver()
        }
    }

    fun clear() = synchronized(this) {
        values.values.forEach { it.unregisterAllObserver() }
        values.clear()
    }

    abstract fun put(item: Item)
}
