/*
 * Shows the salon reviews one user has posted, as a paging list with pull-to-refresh. The user id
 * selects a shared UserReviewTimeline from ReviewTimelineDictionary, and exModel turns its records
 * into list items. The adapter draws those items with the holders registered here, and it asks
 * exModel for the next page while the timeline allows paging. After each adapter update the list
 * scrolls to the review whose id was passed as target id, and that argument is then reset to 0. A
 * successful return from posting a review reloads the list.
 */
package jp.pelvofen.app.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.review.timeline.ReviewTimelineDictionary
import jp.pelvofen.app.model.salon.review.timeline.UserReviewTimeline
import jp.pelvofen.app.util.Const.REQUEST_REVIEW
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.review.ReviewHolderForUser
import jp.pelvofen.databinding.FragmentSimpleRefreshListBinding

class ReviewListForUserFragment : AbstractRefreshListFragment<FragmentSimpleRefreshListBinding>() {

    companion object {

        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_TARGET_ID = "target_id"

        @JvmStatic
        fun arguments(userId: Int, targetId : Int = 0) = Bundle().apply {
            putInt(EXTRA_USER_ID, userId)
            putInt(EXTRA_TARGET_ID, targetId)
        }
    }

    /**
     * Lazy, so the id is read from the arguments on first use. Bundle.getInt returns 0 when the
     * key is absent.
     */
    private val userId: Int by lazy {
        safeArguments.getInt(EXTRA_USER_ID)
    }

    override val toolbar: Toolbar
        get() {
            return binding.toolBar
        }

    override val recyclerView: RecyclerView
        get() {
            return binding.mainList
        }

    override val refreshLayout: SwipeRefreshLayout
        get() {
            return binding.swipeRefreshMain
        }

    override fun generateViewBinding(inflater: LayoutInflater) = FragmentSimpleRefreshListBinding.inflate(inflater, null, false)

    override val pv: PV
        get() {
            // Page-view key that includes the user id; for example, user 42 gives
            // "id.profile.reviews?id=42".
            return PV("id.profile.reviews?id=${userId}")
        }
    override val emptyStateArguments: Bundle
        get() = Bundle().apply { putString("empty_state_message", "投稿した口コミはありません") }

    /**
     * Lazy, and it reads timeline, so the first use of exModel also creates the timeline.
     */
    private val exModel by lazy {
        object : ExpandedWrapListModel<ServicesSalonsReviewSalonReviewRecord>(timeline, handlerToAudible, getResultCallback()) {
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Wrap<ServicesSalonsReviewSalonReviewRecord>) {
                // A 4-unit spacer goes only before the first record's items, which puts a gap at
                // the top of the list alone.
                if (position == 0) {
                    adder.add(Underline.space(4))
                }
                super.addExpandedItems(adder, position, originItem);
            }
        }
    }

    private val timeline by lazy {
        // The cast throws if the dictionary holds a different timeline type for this bundle.
        ReviewTimelineDictionary.instance().get(UserReviewTimeline.bundle(userId)) as UserReviewTimeline
    }

    override fun firstLoading() {
        super.firstLoading()
        // Requests the first page once the base class has finished its own first-load setup.
        exModel.onPaging()
    }

    override fun refreshList() {
        // Clearing first makes the refresh start again from an empty model and the first page.
        exModel.clear()
        exModel.onPaging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, exModel), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled = false

            override val modelPagingEnabled: Boolean
                get() = timeline.pagingEnabled

            override fun onPagingAdapter() {
                exModel.onPaging()
            }

            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                // モデル通知後に対象の口コミまでスクロールさせる
                val targetId = safeArguments.getInt(EXTRA_TARGET_ID, 0)
                // Only review records can match, not spacer or progress items; the target id is
                // read again on every update.
                val data = exModel.find {  it is ServicesSalonsReviewSalonReviewRecord && it.id == targetId }
                if (data != null) {
                    // Resetting to 0 stops later page loads from jumping back to this review.
                    safeArguments.putInt(EXTRA_TARGET_ID, 0)
                    recyclerView.scrollToPosition(exModel.indexOf(data))
                }
            }
        };
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Each item class that exModel can emit needs a holder registered here.
        manager.register(ServicesSalonsReviewSalonReviewRecord::class.java, ReviewHolderForUser)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("投稿した口コミ一覧")
        recyclerView.apply {
            // With clipToPadding off, items can scroll through the 16-unit bottom padding instead
            // of being cut off at it.
            setPadding(0, 0, 0, px(16))
            clipToPadding = false
        }
    }

    // 口コミ投稿後に一覧を再取得する
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Only an OK result for the review request triggers a reload; any other result leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REVIEW) {
            onRefresh()
        }
    }
}
