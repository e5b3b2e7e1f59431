/*
 * Keeps one boolean flag that can be flipped or set, with an optional notifyUpdate from Eventer
 * after each change.
 */
package jp.pelvofen.app.model.common

open class BooleanModel constructor(

    private var state: Boolean = false

): Eventer() {

    val isTrue: Boolean
        get() {
            return state
        }

    val isFalse: Boolean
        get() {
            return !state
        }

    /**
     * The assignment and notification run under the instance lock. A notification fires even if
     * the value is unchanged, such as setTrue on a flag that is already true.
     */
    protected fun update(state: Boolean, notifyEnabled: Boolean) {
        synchronized (this) {
            this.state = state

            if (notifyEnabled) {
                this.notifyUpdate()
            }
        }
    }

    fun toggle(notifyEnabled: Boolean = true) {
        update(!state, notifyEnabled)
    }

    fun setTrue(notifyEnabled: Boolean = true) {
        update(true, notifyEnabled)
    }

    fun setFalse(notifyEnabled: Boolean = true) {
        update(false, notifyEnabled)
    }
}
