package jp.pelvofen.kotlin.model.common

/**
 * Item-level events default to no-ops, so implementers need only handle completion and failure of
 * the whole collection.
 */
interface DelayedCollectionCallback: DelayedItemCallback<Reloadable> {


    /**
     * Called when an item has finished loading.
     * @param adapter The item that was loaded.
     */
    override fun onItemLoadComplete(adapter: DelayedItem<Reloadable>) {
    }


    /**
     * Called when an item has failed to load.
     * @param adapter The item that failed.
     */
    override fun onItemLoadFailure(adapter: DelayedItem<Reloadable>) {
    }


    /**
     * リソースの読み込みが完了した際に呼ばれる。
     */
    fun onLoadComplete(itemCollection: DelayedCollection)

    /**
     * リソースの読み込みが失敗した際に呼ばれる。
     */
    fun onLoadFailure(itemCollection: DelayedCollection)


}
