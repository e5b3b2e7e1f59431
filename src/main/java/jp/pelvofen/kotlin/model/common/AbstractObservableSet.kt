/*
 * Holds an insertion-ordered set of items that can be rebuilt from a JSON array through the
 * subclass parser. Each read and write of the set is synchronized on this object.
 */
package jp.pelvofen.kotlin.model.common

import java.util.LinkedHashSet

import org.json.JSONArray

/**
 * [Manageable] を管理するセットです。
 */
abstract class AbstractObservableSet<Manageable> : Eventer() {
    private val manageableSet = LinkedHashSet<Manageable>()

    fun loadFrom(array: JSONArray) {
        clear()
        synchronized(this) {
            val size = array.length()
            var i = 0
            // Guards the do-while so that an empty array calls parser zero times.
            if (size > 0) {
                do {
                    // Items equal to one already parsed are kept once, in first-seen order.
                    manageableSet.add(parser(array, i))
                    i++
                } while (i < size)
            }
        }
    }

    operator fun contains(manageable: Manageable): Boolean {
        synchronized(this) {
            return manageableSet.contains(manageable)
        }
    }

    abstract fun parser(array: JSONArray, index: Int): Manageable

    fun clear() {
        synchronized(this) {
            manageableSet.clear()
        }
    }

    fun add(manageable: Manageable) {
        synchronized(this) {
            manageableSet.add(manageable)
        }
    }

    /**
     * 指定した [Manageable] を削除します。
     */
    fun remove(manageable: Manageable) {
        synchronized(this) { manageableSet.remove(manageable) }
    }
}
