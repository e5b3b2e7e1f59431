/*
 * Recycler adapter for design detail items that plugs paging into the shared adapter base through
 * PagingRecyclerAdapterDelegate. It gives the delegate a threshold of 10 and the timeline model's
 * pagingEnabled flag, and when the delegate asks for paging it asks the fragment's timeline model
 * for the next page. Each created item is widened to the window width.
 */
package jp.pelvofen.kotlin.fragment.design

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.photo.detail.DesignDetailHolder

class DesignDetailHolderAdapter(
    private val fragment: DesignDetailFragment<*>,
    private val value: RecyclerItemHolderGenerator,
    model: DesignTimelineModel
) : AbstractRecyclerAdapter(value, model), PagingRecyclerAdapterDelegate {

    override val threshold: Int
        get() = 10

    override var adapterPagingEnabled: Boolean = true

    /**
     * Copies the model flag once at construction; modelPagingEnabled, by contrast, reads the flag
     * live on every access.
     */
    init {
        adapterPagingEnabled = fragment.timelineModel.pagingEnabled
    }

    override val modelPagingEnabled: Boolean
        get() = fragment.timelineModel.pagingEnabled

    override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder) {
        // Runs the paging delegate's implementation, not the adapter base class's, then sets each
        // item's width to the holder's windowWidth.
        super<PagingRecyclerAdapterDelegate>.onCreateViewHolder(holder)

        (holder.holder as DesignDetailHolder).itemView.layoutParams.width = (holder.holder as DesignDetailHolder).windowWidth
    }

    /**
     * Passes a plain ResultCallback, so nothing here reacts to the page result.
     */
    override fun onPagingAdapter() {
        fragment.timelineModel.paging(ResultCallback())
    }

}
