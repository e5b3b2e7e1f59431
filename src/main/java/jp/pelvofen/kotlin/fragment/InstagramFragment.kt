/*
 * Shows a paged grid of Instagram images held by the hosting ChooseImageActivity's model. Every
 * load goes through onPageLoad, which asks the model for a page and forwards success or a generic
 * failure to resultCallback. The first load, a refresh (after clearing the model) and the
 * adapter's paging hook all route there. A 4xx error opens account editing for Instagram coupling
 * instead. The fragment registers as a model observer after its view is created and removes
 * observers before the view is destroyed, so the host activity must be a ChooseImageActivity at
 * both steps.
 */
package jp.pelvofen.kotlin.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AccountEditActivity
import jp.pelvofen.kotlin.activity.ChooseImageActivity
import jp.pelvofen.kotlin.activity.WebAppContext
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.instagram.InstagramImage
import jp.pelvofen.kotlin.model.instagram.InstagramImages
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.PagingGridRecyclerAdapterDelegate

class InstagramFragment : AbstractRefreshListFragment() {

    override fun getLayoutResourceId() = R.layout.fragment_instagram

    override fun getVerticalCol() = 4

    override fun getHorizontalCol() = 5

    /**
     * Message and action label for the empty state, whose action is wired to onRefresh in
     * onAfterCreateView.
     */
    override fun getEmptyStateArguments(): Bundle {
        val bundle = Bundle()
        bundle.putString(
            "empty_state_message",
            "データの取得に失敗しました "
        )
        bundle.putString(
            "empty_state_action",
            "再試行"
        )
        return bundle
    }

    val parentActivity: ChooseImageActivity
        get() {
            // Throws AssertionError when the host is any other activity, or when the fragment is
            // detached and activity is null.
            val host = activity
            return if (host is ChooseImageActivity)
                host
            else null
                ?: throw AssertionError("illegal operation.")
        }
    val model: InstagramImages
        get() {
            val host = activity
            // Also throws when the host's model is null, so callers get either the image list or
            // an exception.
            val model = (if (host is ChooseImageActivity)
                host
            else null)?.model
            return model?.instagrams
                ?: throw AssertionError("ChooseImageActivity is not exist.")
        }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return AnimationDisabledGridLayoutManager(safeContext, mCols).apply {
            setSpanSizeLookup(model, holderGenerator)
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {

        val adapter = object : AbstractRecyclerAdapter(holderGenerator, model), PagingGridRecyclerAdapterDelegate {

            override var adapterPagingEnabled = false
            override val space get() = px(dividerSize)
            override val threshold = 20
            override val spanCount get() = mCols
            // The cast holds because registerViewHolder maps InstagramImage to InstagramHolder,
            // and each grid cell is initialized with the computed height.
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, holderHeight: Int) {
                (holder.holder as InstagramHolder).init(holderHeight)
            }

            override val modelPagingEnabled get() = this@InstagramFragment.model.pagingEnabled
            override fun onPagingAdapter() {
                onPageLoad()
            }

        }

        return adapter
    }

    override fun refreshList() {
        model.clear()
        onPageLoad()
    }

    private fun onPageLoad() {
        model.paging(object : ResultCallback<InstagramImages>(this) {
            override fun success(response: InstagramImages) {
                resultCallback.notifySuccess(response)
            }

            override fun failure(error: ResponseError) {
                // For example, a 401 falls in the range and opens AccountEditActivity, while a 500
                // matches no branch and nothing happens here.
                when(error.statusCode) {
                    in 400..499 -> {
                        AccountEditActivity.startActivity(safeActivity, WebAppContext.InstagramCoupling)
                    }
                }
            }

            override fun failure() {
                resultCallback.notifyFailure()
            }
        })
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(manager.register(InstagramImage::class.java, InstagramHolder))
    }

    override fun firstLoading() {
        onPageLoad()
    }

    override fun onClickNavigation() {
        parentActivity.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Registered here and removed in onBeforeDestroyView, which ties the observer's lifetime
        // to the view.
        this.model.registerObserver(this)
        setOnClickEmptyStateAction {
            onRefresh()
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        this.model.unregisterAllObserver()
    }

}
