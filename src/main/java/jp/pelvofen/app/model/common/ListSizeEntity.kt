/*
 * Stores the sizes of two lists as plain numbers taken when the fetch methods are called; every
 * read and write locks on the instance, so threads see consistent values.
 */
package jp.pelvofen.app.model.common

class ListSizeEntity: ListSizeManageable {

    override val previousSize: Int
        get() = synchronized(this) { _previousSize }

    override val currentSize: Int
        get() = synchronized(this) { _currentSize }

    private var _previousSize: Int = 0
    private var _currentSize: Int = 0

    override fun fetchPreviousListSize(origin: List<Any?>) {
        synchronized(this) { _previousSize = origin.size }
    }

    override fun fetchCurrentSize(origin: List<Any?>) {
        synchronized(this) { _currentSize = origin.size }
    }
}
