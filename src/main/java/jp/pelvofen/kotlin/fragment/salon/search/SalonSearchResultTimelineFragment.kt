/*
 * Shows salon search results as a one-column paged list. The results live in a SalonSearchModel
 * owned by the grandparent fragment, so they and a saved scroll spot outlive this view. A paging
 * wrapper model feeds the adapter. The adapter asks for more rows near the end, and after each
 * update it restores the saved position and moves the empty-state view below the first row. A
 * header holder shows the total count and the sort orders. Picking a new order changes the shared
 * conditions, logs a page view, records history and refreshes.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.ExpandedPagingModel
import jp.pelvofen.kotlin.model.common.Researchable
import jp.pelvofen.kotlin.model.salon.SalonSearchModel
import jp.pelvofen.kotlin.model.salon.SalonTimelineItem
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.SearchHistoryHelper
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.PagingRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.CountAndOrderHolder

/**
 * サロン一覧フラグメント
 */
class SalonSearchResultTimelineFragment : AbstractRefreshListFragment(), Researchable<SalonSearchConditions> {

    private val historyHelper = SearchHistoryHelper()

    override val layoutResourceId: Int = R.layout.fragment_salon_search_result_timeline

    /**
     * A new Bundle is built on every read, and its bottom margin is twice the toolbar height.
     */
    override val emptyStateArguments: Bundle?
        get() = Bundle().also {
            it.putInt("empty_state_icon", R.drawable.ic_icon_menu_salon)
            it.putString("empty_state_message", "該当するサロンが見つかりませんでした。\n検索条件を変更するとサロンが見つかることがあります")
            it.putString("empty_state_action", "検索条件を変更する")
            it.putInt("empty_state_bottom_margin", ViewUtil.toolbarHeight*2)
        }

    /**
     * Reads the shared search model, so results kept from an earlier view count as items.
     */
    override val hasItem: Boolean
        get() = searchModel.isNotEmpty()

    /**
     * Resolved on each access, and the cast throws ClassCastException if parent is any other type.
     */
    val searchModel: SalonSearchModel
        get() = (parent as SalonSearchResultFragment).parent.salonTimelineModel

    /**
     * Lazy, so searchModel is resolved on first use and the parent chain must already be in place
     * by then.
     */
    val model: ExpandedPagingModel<SalonTimelineItem, SalonSearchModel> by lazy {
        object : ExpandedPagingModel<SalonTimelineItem, SalonSearchModel>(searchModel, handlerToAudible) {

            /**
             * Also notifies the shared model, so observers redraw the now-empty list.
             */
            override fun clear() {
                super.clear()
                searchModel.notifyUpdate()
            }

            /**
             * Each result becomes exactly one row, with no extra rows inserted.
             */
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: SalonTimelineItem) {
                adder.add(originItem)
            }

            override fun onPaging() {
                this@SalonSearchResultTimelineFragment.paging()
            }
        }
    }

    /**
     * Built from the adapter on first access, so recyclerView.adapter must be set before
     * registerViewHolder touches it.
     */
    override val divider: GridItemDecoration by lazy {
        SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize))
    }

    /**
     * Auto logging is off, so page views are sent only through the manualLogging calls in
     * onPageSelected and onSelectedOrder.
     */
    override val pv: PV
        get() = PV("id.nail-salon.search.list?" + searchModel.conditions.fromUri(true)).apply {
            disableAutoLogging()
        }

    fun paging() {
        searchModel.paging(resultCallback)
    }

    /**
     * Conditions are overwritten in place on the shared model, so other holders of it see the new
     * search too.
     */
    override fun onResearch(newConditions: SalonSearchConditions) {
        searchModel.conditions.set(newConditions)
        onRefresh()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        manualLogging(false)
    }

    override val horizontalCol: Int = 1

    override val verticalCol: Int = 1

    override val dividerSize: Int = 8

    override val dividerColor: Int = R.color.dark

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            override val threshold: Int = 15

            override var adapterPagingEnabled: Boolean = false

            /**
             * The explicit super qualifier picks the delegate's version, since both supertypes
             * declare this method.
             */
            override fun onBindViewHolder(holder: AbstractRecyclerItemHolder<Any, *>, position: Int, realPosition: Int) {
                super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, realPosition)
            }

            /**
             * Paging follows the shared model's flag, not the adapter's own.
             */
            override fun getModelPagingEnabled(): Boolean {
                return searchModel.pagingEnabled
            }

            override fun onPagingAdapter() {
                paging()
            }

            /**
             * The scroll is posted so it runs later. A negative restorePosition means nothing is
             * saved. Resetting makes a saved spot apply once: with restorePosition 12 the list
             * jumps to row 12, and later updates leave it alone.
             */
            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                // 最後に表示した位置に戻す
                post {
                    searchModel.restorePosition.takeIf { it >= 0 }?.let {
                        recyclerView.scrollToPosition(it)
                    }
                    searchModel.resetRestorePosition()
                }
                // エンプティステートを下に被せる
                val topView = (recyclerView.getChildAt(0))
                if (topView != null) {
                    val p = layoutEmptyState?.layoutParams
                    if (p is RelativeLayout.LayoutParams) {
                        // The top margin becomes the first child's height plus px(16), so the
                        // empty state sits below that row. It is skipped when no child is laid
                        // out.
                        p.topMargin = topView.height + px(16)
                    }
                }
            }
        }
    }

    /**
     * When results are already held, the start index is reset and the list redrawn without a
     * fetch. Otherwise the loading UI shows and the first page is requested.
     */
    override fun firstLoading() {
        if (searchModel.isNotEmpty()) {
            model.resetStartIndex()
            searchModel.notifyUpdate()
            hideRefreshUI()
        }
        else {
            super.firstLoading()
            paging()
        }
    }

    /**
     * The header shows the shared total followed by 件, so a total of 42 shows as 42件.
     */
    override fun onNotifyUpdate() {
        post {
            (orderHolder.txtCountBinder.view as TextView).text = "${searchModel.totalCount}件"
        }
    }

    /**
     * clear notifies the shared model first, then paging fetches again from the start.
     */
    override fun refreshList() {
        model.clear()
        paging()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        divider.includePadding(
                manager.register(SalonTimelineItem::class.java, SalonSearchResultHolder)
        )
    }

    /**
     * Runs only when Action.build returns an action, and then redraws every row.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)

        Action.build(requestCode, resultCode, data)?.execute(homeActivity as AbstractActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Set in onAfterCreateView; onBeforeDestroyView uses it, so that order must hold.
     */
    private lateinit var orderHolder: CountAndOrderHolder<SalonSearchConditions>

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        orderHolder = object : CountAndOrderHolder<SalonSearchConditions>(itemView, recyclerView, layoutInflater) {

            override fun getOrders(): List<Order> {
                // An empty or null keyword gets the default salon orders, and any keyword gets the
                // keyword orders.
                return if (searchModel.conditions.keyword.isNullOrEmpty())
                    OrderManager.instance().orders(OrderManager.ListKind.SalonDefault)
                else
                    OrderManager.instance().orders(OrderManager.ListKind.SalonKeyword)
            }

            override fun equalsOrder(order: Order): Boolean {
                return searchModel.conditions.order.value == order.value
            }

            override fun onSelectedOrder(order: Order) {
                // Choosing the current order again does nothing, so no reload happens.
                if (searchModel.conditions.order.value == order.value) {
                    return
                }
                searchModel.conditions.order = order
                // pv is read again here, so the logged URI already has the new order.
                setPV(pv)
                manualLogging(true)
                (parent as SalonSearchResultFragment).parent.addHistory(searchModel.conditions)
                onRefresh()
            }
        }

        // Offsets the refresh spinner by the header's move threshold.
        refreshLayout.setProgressViewOffset(false, 0, orderHolder.headerBehavior.moveThreshold.toInt())

        // Paired with unregisterAllObserver in onBeforeDestroyView.
        model.registerObserver(this)

        // The as? cast gives null for any other parent, and then the tap does nothing.
        setOnClickEmptyStateAction {
            (parentFragment as? SalonSearchResultFragment)?.showSalonConditionsDialog()
        }

        orderHolder.notifyItemChanged(searchModel.conditions)
        // ソートボタンをタップした
        itemView.findViewById<View>(R.id.txt_order).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                FirebaseManager.Event.SalonSearchResultSort.send()
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            return@setOnTouchListener false
        }

    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()

        // 最後に表示していたアイテム位置を保存
        val lm = recyclerView.layoutManager as LinearLayoutManager
        // Becomes -1 when no row is fully visible, and getOrNull(-1) then yields null, so nothing
        // is saved.
        val bottomIndex = lm.findLastCompletelyVisibleItemPosition().let { if (it >= 0 ) it else null } ?: -1
        searchModel.getOrNull(bottomIndex)?.let {
            // Saves the salon id rather than the row index.
            searchModel.putRestorePosition(it.salon.id)
        }
        // Stops updates before the view goes away.
        model.unregisterAllObserver()
        orderHolder.onDestroy()
    }


}
