/*
 * Computes an even column width for grid delegates.
 */
package jp.pelvofen.kotlin.view.adapter.core

import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder

interface GridRecyclerAdapterDelegate : RecyclerAdapterDelegate {
    val spanCount: Int
    val space: Int

    fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int)

    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
        // Window width 1080, space 12, spanCount 3 gives (1080 - 24) / 3 = 352, which is passed as
        // the holderHeight argument.
        val holderWidth = (AppUtils.windowWidth - space * (spanCount - 1)) / spanCount
        onCreateGridViewHolder(holder, holderWidth)
    }
}
