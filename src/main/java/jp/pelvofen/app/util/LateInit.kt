/*
 * Property delegate whose final getValue and setValue route through get and set, which subclasses
 * may override. Reading before the first set throws, because the field is lateinit.
 */
package jp.pelvofen.app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class LateInit<T : Any> : ReadWriteProperty<Any?, T> {

	protected lateinit var field: T

	open fun get(): T {
		return field
	}

	open fun set(value: T) {
		field = value
	}

	override final fun getValue(thisRef: Any?, property: KProperty<*>): T {
		return get()
	}

	override final fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
		set(value)
	}
}
