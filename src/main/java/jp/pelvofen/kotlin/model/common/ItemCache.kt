/*
 * Keyed cache of Observable items that unregisters an item's observers when remove() or clear()
 * drops it. put(key, item) trims the map once it reaches cacheMax, while set() never trims.
 */
package jp.pelvofen.kotlin.model.common

abstract class ItemCache<Key, Item : Observable>(private val cacheMax : Int = 100) : Eventer() {
    private val values = mutableMapOf<Key, Item>()
    protected var priority: Set<Key> = mutableSetOf()

    protected fun getKeys(): Set<Key> = values.keys

    protected fun put(key: Key, item: Item) {
        synchronized(this) {
            // 多すぎたら優先キー以外の前半を削除する
            if (values.size >= cacheMax) {
                val prevLength = values.size

                val removeKeysRange = prevLength / 2
                val removeKeys = values.keys.filterNot { priority.contains(it) }
                removeKeys.filterIndexed { i, _ -> i < removeKeysRange }.forEach { remove(it) }
            }

            values[key] = item
        }
    }

    abstract fun put(item: Item)

    operator fun get(key: Key): Item? {
        synchronized(this@ItemCache) {
            return values[key]
        }
    }

    operator fun set(key: Key, item: Item) {
        synchronized(this) {
            values[key] = item
        }
    }

    fun remove(key: Key) {
        synchronized(this) {
            values.remove(key)?.unregisterAllObserver()
        }
    }

    fun clear() {
        synchronized(this) {
            values.values.forEach { it.unregisterAllObserver() }
            values.clear()
        }
    }
}
