/*
 * Receives the result of a DelayedItem load, posted on the main looper.
 */
package jp.pelvofen.kotlin.model.common

interface DelayedItemCallback<T: Reloadable> {
    fun onItemLoadComplete(adapter: DelayedItem<T>)
    fun onItemLoadFailure(adapter: DelayedItem<T>)
}
