/*
 * Wraps a lambda and calls it anew on each getAny, casting the result unchecked to the caller's
 * type.
 */
package jp.pelvofen.kotlin.util

class AnyTraceableEntity<T>: AnyTraceable {
    val callback: () -> T

    constructor(callback: () -> T) {
        this.callback = callback
    }

    override fun <T> getAny(): T {
        return this.callback.invoke() as T
    }
}
