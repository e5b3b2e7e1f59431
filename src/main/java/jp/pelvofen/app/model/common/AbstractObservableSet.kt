/*
 * Holds a duplicate-free set that subclasses fill and empty through add and remove. The whole set
 * can be replaced from a JSONArray, using the abstract parser for each index, or from another Set.
 * Every access to the set synchronizes on this instance.
 */
package jp.pelvofen.app.model.common

import org.json.JSONArray
import org.json.JSONException

/**
 * 重複を許さない監視可能な集合.
 */
abstract class AbstractObservableSet<Manageable> : Eventer() {

    /** Collection.  */
    private val manageableSet = mutableSetOf<Manageable>()

    /**
     * JSONArrayから復元.
     * @param array JSON
     */
    @Throws(JSONException::class)
    fun loadFrom(array: JSONArray) {

        // clear releases the lock before the refill locks again, so another thread can see the set
        // empty between the two steps; a JSONException from parser leaves only the entries added
        // before it.
        this.clear()

        synchronized(this) {
            for (i in 0 until array.length()) {
                this.manageableSet.add(this.parser(array, i))
            }
        }
    }

    /**
     * Setから復元.
     * @param array 集合
     */
    fun loadFrom(array: Set<Manageable>) {

        this.clear()

        synchronized(this) {
            this.manageableSet.addAll(array)
        }
    }


    /** 配列クリア. */
    fun clear() {
        synchronized(this) { this.manageableSet.clear() }
    }


    /**
     * 追加処理.
     * @param manageable 対象
     */
    protected fun add(manageable: Manageable) {
        synchronized(this) { manageableSet.add(manageable) }
    }


    /**
     * 削除処理.
     * @param manageable 対象
     */
    protected fun remove(manageable: Manageable) {
        synchronized(this) { manageableSet.remove(manageable) }
    }

    /**
     * 存在チェック.
     * @param manageable 対象
     */
    operator fun contains(manageable: Manageable): Boolean =
        synchronized(this) { this.manageableSet.contains(manageable) }

    @Throws(JSONException::class)
    abstract fun parser(array: JSONArray, index: Int): Manageable
}
