/*
 * Requests the next page once binding nears the list end, then waits for an adapter update before
 * it can request again.
 */
package jp.pelvofen.app.view.common

interface PagingRecyclerAdapterDelegate: RecyclerAdapterDelegate {
    var adapterPagingEnabled: Boolean
    val threshold: Int get() = 5
    val modelPagingEnabled: Boolean
    fun onPagingAdapter()
    override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) {
        synchronized(this) {
            // With 20 items and threshold 5, pagingStart is 15, so binding positions 15 to 19
            // trigger a request. With 5 items or fewer, pagingStart is not positive and no request
            // is made.
            val pagingStart = itemCount - threshold
            if(adapterPagingEnabled && pagingStart > 0 && position >= pagingStart) {
                // The flag is cleared before the callback so that only one request fires.
                // notifyAdapterUpdate re-arms it from modelPagingEnabled.
                adapterPagingEnabled = false
                onPagingAdapter()
            }
        }
    }
    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) =
        super.onCreateViewHolder(holder)
    override fun notifyAdapterUpdate() {
        synchronized(this) {
            adapterPagingEnabled = modelPagingEnabled
        }
    }
}
