/*
 * An observable set that lets each id run one update at a time. start returns at once for a busy
 * id. Otherwise it passes the callback a finish function that frees the id.
 */
package jp.pelvofen.app.model.common

abstract class ToggleableSet<ID> : AbstractObservableSet<ID>() {

    private val updatingIds = mutableSetOf<ID>()

    protected fun start(id: ID, callback: (() -> Unit) -> Unit) {
        synchronized(this) {
            if (updatingIds.contains(id)) {
                return
            }
            updatingIds.add(id)
        }

        // The lock is released before the callback runs, and the id stays blocked until the finish
        // function is called.
        callback {
            synchronized(this) {
                updatingIds.remove(id)
            }
        }
    }
}
