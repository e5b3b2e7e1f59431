/*
 * Asks for the next page once binding reaches the last threshold rows. It fires at most once,
 * until notifyAdapterUpdate copies the model's paging flag back in.
 */
package jp.pelvofen.kotlin.view.adapter.core

import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder

interface PagingRecyclerAdapterDelegate : RecyclerAdapterDelegate {
    /**
     * ページング処理を使用するか否か(Adapter側).
     */
    var adapterPagingEnabled: Boolean

    /**
     * ページング処理を使用するか否か.
     */
    val modelPagingEnabled: Boolean

    val threshold: Int

    override fun notifyAdapterUpdate() {
        synchronized(this) {
            adapterPagingEnabled = modelPagingEnabled
        }
    }

    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) {
        synchronized(this) {
            // With itemCount 50 and threshold 5, binding position 45 or later fires; a list of 5
            // or fewer items never fires.
            val triggerPosition = itemCount - threshold
            if (!adapterPagingEnabled || triggerPosition <= 0 || position < triggerPosition) return
            adapterPagingEnabled = false
            onPagingAdapter()
        }
    }

    fun onPagingAdapter()
}
