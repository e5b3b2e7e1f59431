/*
 * Reports a DelayedCollection's overall load result; the per-item hooks do nothing by default, so
 * implementers may override just the collection-level pair.
 */
package jp.pelvofen.app.model.common

interface DelayedCollectionCallback : DelayedItemCallback<Reloadable> {
    fun onLoadComplete(itemCollection: DelayedCollection)
    fun onLoadFailure(itemCollection: DelayedCollection)

    override fun onItemLoadComplete(adapter: DelayedItem<Reloadable>) {

    }

    override fun onItemLoadFailure(adapter: DelayedItem<Reloadable>) {

    }
}
