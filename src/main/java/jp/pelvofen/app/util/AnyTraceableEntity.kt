/*
 * Wraps a lambda, and every getAny call invokes it and casts the result.
 */
package jp.pelvofen.app.util

/**
 * とりあえず任意の型を簡単にラップするクラス
 */
class AnyTraceableEntity<T>(val callback: () -> T) : AnyTraceable {
    override fun <T> getAny(): T = callback() as T
}
