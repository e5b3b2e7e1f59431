/*
 * Base class for the event list tabs. Each subclass supplies a MeetingEvents model, and the
 * fragment wraps it in an ExpandedWrapListModel, which feeds the recycler adapter and which paging
 * appends to. Because firstLoadingEnabled is false, loading starts from onPageSelected, which
 * calls firstLoading. A pull to refresh clears the wrapper and pages again. The adapter calls back
 * into paging through PagingRecyclerAdapterDelegate, gated by the model's pagingEnabled.
 */
package jp.pelvofen.app.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.app.api.generated.ServicesMeetingMeetingEventRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.event.MeetingEvents
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentListBinding

@Suppress("UNCHECKED_CAST")
abstract class AbstractEventListFragment : AbstractRefreshListFragment<FragmentListBinding>() {
    override fun generateViewBinding(inflater: LayoutInflater): FragmentListBinding =
        FragmentListBinding.inflate(inflater, null, false).also {
            // emptyStateArguments is read here, at inflation, so a subclass getter must work
            // before the view exists.
            initEmptyStateView(it.includeEmptyState, emptyStateArguments)
        }

    abstract val model: MeetingEvents

    /**
     * Being lazy, exModel is built once and kept for the fragment's lifetime, across view
     * recreation.
     */
    protected val exModel: ExpandedWrapListModel<ServicesMeetingMeetingEventRecord> by lazy {
        // The wrapper is built on first access with the subclass model, so the model must be
        // available by then.
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }

    override val horizontalCol: Int = 1

    override val firstLoadingEnabled: Boolean = false

    override val recyclerView: RecyclerView get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        register(model)
        // The default empty-state action retries the load. A subclass can replace it after calling
        // super, as BookmarkedEventFragment does.
        setOnClickEmptyStateAction { onRefresh() }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // exModel outlives the view, so the observers tied to the view being destroyed are dropped
        // here.
        exModel.unregisterAllObserver()
    }

    protected open fun paging() {
        exModel.onPaging()
    }

    override fun firstLoading() {
        // A model that already holds data is only re-notified, with no fetch. Only an empty model
        // runs the base loading and requests a first page.
        if (!model.isEmpty()) {
            model.notifyUpdate()
        } else {
            super.firstLoading()
            paging()
        }
    }

    override fun refreshList() {
        // Cleared before paging so the fresh first page does not append to stale rows.
        exModel.clear()
        paging()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        firstLoading()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel),
            PagingRecyclerAdapterDelegate {
            override fun onPagingAdapter() = paging()
            override var adapterPagingEnabled: Boolean = false
            /**
             * Read from the subclass model on every access, so it follows changes to
             * model.pagingEnabled.
             */
            override val modelPagingEnabled: Boolean
                get() = this@AbstractEventListFragment.model.pagingEnabled
            override val threshold: Int = 3
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Maps each item class in the list, progress rows and event records, to its holder
        // factory.
        manager.register(ProgressItem::class.java, ProgressItemHolder.Companion)
        manager.register(
            ServicesMeetingMeetingEventRecord::class.java,
            MeetingEventHolder.Companion
        )
    }

    companion object {
        @JvmStatic
        fun arguments(): Bundle {
            return Bundle()
        }
    }
}
