package jp.pelvofen.app.util

/**
 * 任意の型を返すことができるインターフェース
 */
interface AnyTraceable {
    // get any value
    fun <T> getAny(): T
}
