package jp.pelvofen.app.model.common

/**
 * DelayedItemの読み込み結果を通知
 */
interface DelayedItemCallback<T : Reloadable> {
    /**
     * 読み込み完了通知
     */
    fun onItemLoadComplete(adapter: DelayedItem<T>)

    /**
     * 読み込み失敗通知
     */
    fun onItemLoadFailure(adapter: DelayedItem<T>)
}
