/*
 * Shows the Instagram media of the account as a three-column paged grid inside
 * ChooseImageActivity, where tapping a cell picks that image. Each page is loaded by onPageLoad
 * through the activity-owned InstagramImages model, and results are forwarded to the base list
 * fragment's result callback. The adapter and the span lookup read items through exModel, which
 * wraps the same model. A new page is requested when the last cell is bound while
 * adapterPagingEnabled is true; refreshList clears exModel before loading again.
 */
package jp.pelvofen.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.pelvofen.app.activity.AccountEditActivity
import jp.pelvofen.app.activity.ChooseImageActivity
import jp.pelvofen.app.activity.WebAppContext
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesAccountInstagramInstagramMedia
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.instagram.InstagramImages
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.AnimationDisabledGridLayoutManager
import jp.pelvofen.app.view.common.PagingGridRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.FragmentInstagramBinding

class InstagramFragment : AbstractRefreshListFragment<FragmentInstagramBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): FragmentInstagramBinding {
        val binding = FragmentInstagramBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    /**
     * The getter builds a new Bundle on each read; generateViewBinding uses it to set up the
     * empty-state message and retry label.
     */
    override val emptyStateArguments get() = Bundle().apply {
        putString("empty_state_message", "データの取得に失敗しました ")
        putString("empty_state_action", "再試行")
    }

    /**
     * Throws AssertionError unless the host activity is a ChooseImageActivity, so it must only be
     * read while attached to one.
     */
    val parentActivity: ChooseImageActivity get() = activity as? ChooseImageActivity ?: throw AssertionError("illegal operation.")

    /**
     * The image list is owned by the activity, not the fragment, and reading it throws when the
     * host is not a ChooseImageActivity.
     */
    val model: InstagramImages get() = (activity as? ChooseImageActivity)?.model?.instagrams ?: throw AssertionError("ChooseImageActivity is not exist.")

    /**
     * Both values are 3, so the grid keeps three columns whichever value the base class chooses.
     */
    override val horizontalCol get() = 3
    override val verticalCol get() = 3

    override val recyclerView: RecyclerView get() = binding.mainList
    override val refreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshMain
    override val toolbar get() = binding.toolBar

    /**
     * Each read of this getter creates a new grid manager, and its span lookup is tied to exModel
     * and the registered holders.
     */
    override val layoutManager get() = AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
        setSpanSizeLookup(exModel, holderGenerator)
    }

    override fun createAdapter(): AbstractRecyclerAdapter =
        object: AbstractRecyclerAdapter(holderGenerator, exModel), PagingGridRecyclerAdapterDelegate {
            override var adapterPagingEnabled: Boolean = false

            override val spanCount: Int get() = mCols
            override val space get() = px(dividerSize)
            // The model decides whether more pages exist, while adapterPagingEnabled decides
            // whether a request may start now.
            override val modelPagingEnabled get() =  this@InstagramFragment.model.pagingEnabled
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as? InstagramHolder)?.init(holderHeight)
            }
            override fun onPagingAdapter() {
                onPageLoad()
            }
            // Runs on every bind, but only the last position can trigger paging. For example, with
            // itemCount 30, binding position 29 while the flag is true sets the flag to false and
            // loads once. The flag stays false until it is set again, which stops repeated binds
            // of that cell from sending more requests.
            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, itemCount: Int) {
                synchronized(this) {
                    if (position == itemCount - 1 && adapterPagingEnabled) {
                        adapterPagingEnabled = false
                        onPagingAdapter()
                    }
                }
            }
        }

    /**
     * Created lazily on first use and then kept for the fragment's lifetime, so the host activity
     * must be attached on that first access.
     */
    private val exModel by lazy {
        ExpandedWrapListModel(model, handlerToAudible, getResultCallback())
    }
    /**
     * Clearing first means the reloaded first page replaces the old items instead of being
     * appended to them.
     */
    override fun refreshList() {
        exModel.clear()
        onPageLoad()
    }

    private fun onPageLoad() {
        model.paging(object : ResultCallback<InstagramImages>(this) {
            override fun failure(error: ResponseError) {
                // Client errors open the account edit screen for Instagram coupling
                if (error.statusCode in 400..499) AccountEditActivity.startActivity(safeActivity, WebAppContext.InstagramCoupling)
            }
            override fun failure() {
                getResultCallback<Any>().notifyFailure()
            }
            override fun success(response: InstagramImages) {
                getResultCallback<Any>().notifySuccess(response)
            }
        })
    }

    /**
     * Media items use InstagramHolder and the paging progress row uses ProgressItemHolder with
     * mCols; the divider padding is applied to both registrations.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
            manager.register(ServicesAccountInstagramInstagramMedia::class.java, InstagramHolder.Companion),
            manager.register(ProgressItem::class.java, ProgressItemHolder.Companion, mCols))
    }

    /**
     * The base setup runs first, then the first page is requested.
     */
    override fun firstLoading() {
        super.firstLoading()
        onPageLoad()
    }

    override fun onClickNavigation() {
        parentActivity.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // The empty-state action button retries through the normal refresh path.
        setOnClickEmptyStateAction { onRefresh() }
    }

    /**
     * The model outlives this view because it belongs to the activity, so both observer lists are
     * cleared to stop callbacks into a destroyed view.
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.unregisterAllObserver()
        exModel.unregisterAllObserver()
    }

}
