/*
 * Shows design photo results as one tab of the salon search screen. Its timeline model wraps the
 * designTimelineModel held by the parent SalonSearchResultFragment's parent, so this tab and other
 * users of that model share its conditions and paging. A count-and-order header lets the user
 * re-sort, which refreshes the list and logs a page view. When the salon search is re-run,
 * onResearch copies the new salon IDs into the photo conditions and refreshes.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.fragment.timeline.PhotoSearchTimelineFragment
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.common.BooleanModel
import jp.pelvofen.kotlin.model.common.Researchable
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.TimelineExpandedModel
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder
import jp.pelvofen.kotlin.view.binder.CountAndOrderHolder

/**
 * Salon Search Result Timeline For Design Fragment
 */
class SalonSearchResultTimelineForDesignFragment : PhotoSearchTimelineFragment(), Researchable<SalonSearchConditions> {

    /**
     * Built on first access. The wrapper delegates paging to the shared origin model and registers
     * this fragment as its observer once, at creation.
     */
    override val model: TimelineExpandedModel<DesignSearchTimelineModel> by lazy {
        val expandedModel = object : TimelineExpandedModel<DesignSearchTimelineModel>((parent as SalonSearchResultFragment).parent.designTimelineModel, fragmentName, handlerToAudible) {
            public override fun onPaging() {
                originModel.paging(resultCallback)
            }

            // Runs the fragment's before and after hooks around the default insertion of expanded
            // items for a photo.
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Photo) {
                onBeforeAddExpandedItem(adder, position, originItem)
                super.addExpandedItems(adder, position, originItem)
                onAfterAddExpandedItem(adder, position, originItem)
            }
        }
        expandedModel.also { it.registerObserver(this) }
    }

    /**
     * The snapshot is cloned the first time the property is read, not when the fragment is
     * created.
     */
    val oldConditions: PhotoSearchConditions by lazy { model.originModel.conditions.clone() }

    /**
     * One-shot flag read and cleared by firstLoading; set after an order change leaves the
     * conditions different from the snapshot.
     */
    val researchEnabled: BooleanModel = BooleanModel()

    override val pv: PV
        get() = PV("id.nail-salon.search.design?${model.originModel.conditions.formatUri(true)}").apply { disableAutoLogging() }

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.SalonSearchResult

    /**
     * Twice the toolbar height.
     */
    override val emptyBottomMargin: Int
        get() = ViewUtil.getToolbarHeight() * 2

    override val layoutResourceId: Int
        get() = R.layout.fragment_salon_search_result_timeline

    override val emptyMessage: String
        get() = "該当するネイル写真が見つかりませんでした。\n検索条件を変更するとネイル写真が見つかることがあります。"

    override val emptyAction: String
        get() = "検索条件を変更する"

    override fun onClickEmptyAction() {
        (parentFragment as? SalonSearchResultFragment)?.showDesignConditionsDialog()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        manualLogging(false)
    }

    /**
     * When the flag is set, the first load becomes a refresh, and the flag is cleared so later
     * first loads follow the normal path.
     */
    override fun firstLoading() {
        if (researchEnabled.isTrue) {
            researchEnabled.setFalse()
            onRefresh()
        } else {
            super.firstLoading()
        }
    }

    /**
     * Only the salon IDs are taken from the new conditions, and clear plus addAll replaces the old
     * list rather than merging with it. Other fields of newConditions are ignored.
     */
    override fun onResearch(newConditions: SalonSearchConditions) {
        val conditions = model.originModel.conditions
        conditions.salonIds.clear()
        conditions.salonIds.addAll(newConditions.salonIds)
        onRefresh()
    }

    /**
     * Posted to the view, so the header text updates later rather than inside the observer
     * callback; for example, totalCount 120 shows as 120件.
     */
    override fun onNotifyUpdate() {
        post { (orderHolder.txtCountBinder.view as TextView).text = "${model.originModel.totalCount}件" }
    }

    /**
     * Assigned in onAfterCreateView, so it must not be read before the view is created.
     */
    private lateinit var orderHolder: CountAndOrderHolder<PhotoSearchConditions>

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        orderHolder = object : CountAndOrderHolder<PhotoSearchConditions>(itemView, recyclerView, layoutInflater) {

            // An empty or null freeWord selects the default design orders; any keyword selects the
            // keyword orders.
            override fun getOrders(): List<Order> =
                    if (TextUtils.isEmpty(model.originModel.conditions.freeWord)) {
                        OrderManager.instance().orders(OrderManager.ListKind.DesignDefault)
                    } else {
                        OrderManager.instance().orders(OrderManager.ListKind.DesignKeyword)
                    }

            override fun equalsOrder(order: Order): Boolean = model.originModel.conditions.order.value == order.value

            // Orders are matched by value, so picking the current order does nothing.
            override fun onSelectedOrder(order: Order) {
                if (model.originModel.conditions.order.value == order.value) return

                model.originModel.conditions.order = order

                setPV(pv)
                this@SalonSearchResultTimelineForDesignFragment.manualLogging(true)

                // The refresh uses the new order. It runs before the comparison below, so a
                // differing snapshot is acted on only after the refresh starts.
                onRefresh()

                // Compares the formatted URIs of the snapshot and the current conditions. When
                // they differ, it flags the next first load as a research and passes the snapshot
                // to clone on the current conditions.
                if (oldConditions.formatUri() != model.originModel.conditions.formatUri()) {
                    researchEnabled.setTrue()
                    model.originModel.conditions.clone(oldConditions)
                    setPV(pv)
                    this@SalonSearchResultTimelineForDesignFragment.manualLogging(false)
                }
            }
        }

        // The pull-to-refresh spinner ends at the header's move threshold.
        refreshLayout.setProgressViewOffset(false, 0, orderHolder.headerBehavior.moveThreshold.toInt())

        // Observes the origin model directly as well; this registration is undone in
        // onBeforeDestroyView.
        model.originModel.registerObserver(this)
        // Binds the header to the current conditions at view creation.
        orderHolder.notifyItemChanged(model.originModel.conditions)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        model.originModel.unregisterObserver(this)
        orderHolder.onDestroy()
    }

    override fun homeUp(): Boolean {
        // Drops the cached design timeline entry keyed by this fragment's timeline_identify
        // argument before navigating up.
        DesignTimelineCache.instance().remove(safeArguments.getString("timeline_identify", ""))
        return super.homeUp()
    }

}
