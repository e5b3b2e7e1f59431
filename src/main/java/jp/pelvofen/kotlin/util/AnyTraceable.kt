/*
 * Declares a getter whose result type each caller chooses at the call.
 */
package jp.pelvofen.kotlin.util

public interface AnyTraceable {
    public fun <T> getAny(): T
}
