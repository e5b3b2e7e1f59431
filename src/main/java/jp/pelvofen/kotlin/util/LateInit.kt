/*
 * Delegate that keeps the value in a lateinit field, with getValue and setValue routed through
 * open get and set so subclasses can override them.
 */
package jp.pelvofen.kotlin.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** 遅延初期化プロパティのデリゲート */
open class LateInit<T : Any> : ReadWriteProperty<Any?, T> {
    protected lateinit var field: T

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T {
        return get()
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) {
        set(value)
    }

    /**
     * Throws if read before any set.
     */
    open fun get() = field

    open fun set(value: T) {
        field = value
    }
}
