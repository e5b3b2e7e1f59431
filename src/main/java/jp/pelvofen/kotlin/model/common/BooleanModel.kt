/*
 * Holds a boolean flag whose changes call Eventer's notifyUpdate unless notifyEnabled is false.
 */
package jp.pelvofen.kotlin.model.common

open class BooleanModel(private var value: Boolean = false) : Eventer() {

    val isTrue: Boolean
        get() {
            return value
        }

    val isFalse: Boolean
        get() {
            return !isTrue
        }

    /**
     * Assigns and notifies under one lock on this, so notifyUpdate runs while the lock is held;
     * setting the same value again still notifies.
     */
    protected fun update(value: Boolean, notifyEnabled: Boolean) {
        kotlin.synchronized(this) {
            this.value = value
            if (notifyEnabled) {
                notifyUpdate()
            }
        }
    }

    fun toggle(notifyEnabled: Boolean = true) {
        // Holding the lock across the read and the write keeps two concurrent toggles from both
        // reading the same value; the nested lock in update is re-entrant.
        kotlin.synchronized(this) {
            update(!isTrue, notifyEnabled)
        }
    }

    fun setTrue(notifyEnabled: Boolean = true) {
        update(true, notifyEnabled)
    }

    fun setFalse(notifyEnabled: Boolean = true) {
        update(false, notifyEnabled)
    }
}
