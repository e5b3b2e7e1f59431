/*
 * Records two list sizes: fetches set them, properties read them.
 */
package jp.pelvofen.app.model.common

interface ListSizeManageable {

    fun fetchCurrentSize(origin: List<Any?>)

    fun fetchPreviousListSize(origin: List<Any?>)

    val currentSize: Int

    val previousSize: Int
}
