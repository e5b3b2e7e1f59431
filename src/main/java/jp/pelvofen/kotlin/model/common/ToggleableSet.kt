/*
 * Guards against overlapping updates per id: start ignores an id that is already updating,
 * otherwise marks it and hands the callback a function that unmarks it.
 */
package jp.pelvofen.kotlin.model.common

@Suppress("UNUSED")
abstract class ToggleableSet<ID> : AbstractObservableSet<ID>() {
    private val updatingIds = LinkedHashSet<ID>()
    protected fun start(id: ID, callback: (() -> Unit) -> Unit) {
        synchronized(this) {
            if (updatingIds.contains(id)) {
                return
            }
            updatingIds.add(id)
        }
        callback {
            synchronized(this) {
                updatingIds.remove(id)
            }
        }
    }
}
