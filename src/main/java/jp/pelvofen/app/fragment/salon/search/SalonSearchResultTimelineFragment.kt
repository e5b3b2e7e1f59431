/*
 * Shows salon search results as a paging list built by an expanded paging model. The model wraps
 * the shared search timeline and inserts extra rows: an area shortcut and an order-and-count
 * header before the first salon, prioritized salons after the first search salon, and, after the
 * search rows, an empty-result card and a recommended-salons section from a separate once-only
 * loader. The fragment asks for pages through paging(), which sends results to
 * getResultCallback(). A refresh clears the expanded model, which also resets the recommended
 * loader, and then asks for page one again.
 */
package jp.pelvofen.app.fragment.salon.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.ExpandedPagingModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.Researchable
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.TaxRate
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.timeline.PrioritizedSalon
import jp.pelvofen.app.model.salon.timeline.SalonRecommendedTimeline
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.model.salon.timeline.SalonSearchResultTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.OrderAndNumberHolder
import jp.pelvofen.app.view.common.OrderAndNumberItem
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.ResultEmpty
import jp.pelvofen.app.view.common.ResultEmptyHolder
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.Section2
import jp.pelvofen.app.view.common.Section2Holder
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.salon.PrioritizedSalonHolder
import jp.pelvofen.app.view.salon.SalonSearchResultItemHolder
import jp.pelvofen.app.view.salon.search.AreaHolder
import jp.pelvofen.app.view.salon.search.AreaItem
import jp.pelvofen.databinding.FragmentSalonSearchResultTimelineBinding

class SalonSearchResultTimelineFragment : AbstractRefreshListFragment<FragmentSalonSearchResultTimelineBinding>(),
    Researchable<SalonSearchConditions> {
    override val horizontalCol: Int get() = 1
    override val verticalCol: Int get() = 1
    override val dividerSize: Int get() = 8
    override val dividerColor: Int get() = R.color.dark

    /**
     * Counts only the search model's salons, so the header, empty card and recommended rows do not
     * make the list count as having items.
     */
    override val hasItem: Boolean get() = searchModel.isNotEmpty()

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonSearchResultTimelineBinding {
        return FragmentSalonSearchResultTimelineBinding.inflate(inflater, null, false)
    }

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val refreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshMain

    /**
     * Recomputed on every read, so calling setPV(pv) after an order change records the conditions
     * with the new order.
     */
    override val pv: PV?
        get() = PV("id.nail-salon.search.list?" + searchModel.conditions.toUriFormat(true, true))

    /**
     * Throws ClassCastException if this fragment is hosted by any other parent type.
     */
    internal val salonSearchResultFragment: SalonSearchResultFragment get() = parent as SalonSearchResultFragment

    /**
     * Map plus keeps the right-hand value on a key collision, so a salon id in both maps gets the
     * recommended timeline's schedules; a missing recommended timeline adds nothing.
     */
    val scheduleDictionary: Map<Int, SalonSchedules>
        get() = searchModel.schedules +
                (SalonTimelineDictionary.instance().get("salon_recommended_timeline")?.schedules ?: emptyMap())

    /**
     * Lazy, so it is built on first use, when searchModel is reachable through the parent chain;
     * it then outlives view recreation.
     */
    val model: ExpandedPagingModel<Salon, SalonSearchResultTimeline> by lazy {
        object : ExpandedPagingModel<Salon, SalonSearchResultTimeline>(
            searchModel, handlerToAudible
        ), TimelineRestorable by TimelineRestoreEntity(
            delegate = searchModel
        ) {
            /**
             * The non-null cast fails if the dictionary has no recommended timeline under that
             * bundle key.
             */
            val salonRecommendedLoader = ReloadOnlyOnceForListModel(
                SalonTimelineDictionary.instance().get(SalonRecommendedTimeline.bundle()) as SalonRecommendedTimeline
            )

            override fun addExpandedItems(
                adder: ExpandedItemAdder<Any>,
                position: Int,
                originItem: Salon
            ) {
                // Position 0 is the first search salon, so the area shortcut and the order header
                // appear once, above it.
                if (position == 0) {
                    adder.add(AreaItem(searchModel.conditions) {
                        FirebaseManager.Event.SalonSearchResultShortcutArea.send()
                        val dialog = PlaceSelectionDialog.show(this@SalonSearchResultTimelineFragment, model.originModel.conditions)
                        // A chosen place replaces the conditions on the parent's model and
                        // refreshes through the parent, not through this fragment's onRefresh.
                        dialog.onSelected = { newConditions ->
                            salonSearchResultFragment.model.salonConditions.set(newConditions)
                            salonSearchResultFragment.refreshSalonTimeline()
                        }
                        // A candidate with a salon id opens that salon's page; any other candidate
                        // becomes new search conditions.
                        dialog.onClickCandidate = { item ->
                            if (item.salonId != null) {
                                replaceFragment(SalonFragment::class.java, SalonFragment.arguments(item.salonId))
                            } else {
                                salonSearchResultFragment.model.salonConditions.set(SalonSearchConditions(item))
                                salonSearchResultFragment.refreshSalonTimeline()
                            }
                        }
                    })
                    val totalCount = model.originModel.totalCount
                    // Keyword searches use a different order list; FirstBooking is appended only
                    // when checkIn is exactly true, so null counts as false.
                    val orderCandidates = mutableListOf<Order>().apply {
                        addAll(
                            if (TextUtils.isEmpty(searchModel.conditions.keyword)) {
                                OrderManager.instance().orders(OrderManager.ListKind.SalonDefault)
                            } else {
                                OrderManager.instance().orders(OrderManager.ListKind.SalonKeyword)
                            }
                        )
                        if (searchModel.conditions.checkIn == true) {
                            add(OrderManager.instance().salonOrder(OrderManager.SalonOrder.FirstBooking))
                        }
                    }
                    val currentOrder = searchModel.conditions.order
                    // Compares order values, so tapping the current order does nothing; a real
                    // change logs the new page view, adds the conditions to the grandparent's
                    // history and reloads.
                    val onCheckedChange: (Order) -> Unit = { order ->
                        if (searchModel.conditions.order.value != order.value) {
                            searchModel.conditions.order = order
                            setPV(pv)
                            manualLogging(true)
                            (salonSearchResultFragment.parent as SalonSearchHomeFragment).addHistory(searchModel.conditions)
                            onRefresh()
                        }
                    }
                    adder.add(OrderAndNumberItem(totalCount, orderCandidates, currentOrder, onCheckedChange))
                }
                adder.add(originItem)
                // This depends on the salon's index in searchModel, not on the adapter position,
                // so prioritized salons follow the first search salon.
                if (searchModel.indexOf(originItem) == 0) {
                    searchModel.prioritizedSalons.forEach { priSalon ->
                        adder.add(priSalon)
                    }
                }
            }

            /**
             * Runs after the search rows, so these rows always sit below the search results.
             */
            override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
                if (searchModel.emptyData) {
                    adder.add(
                        ResultEmpty(
                            R.drawable.ic_active_menu_icon_salon,
                            "条件に合うサロンが見つかりませんか？",
                            "エリアを広げたり、条件を変更すると\nサロンが見つかるかもしれません。",
                            R.drawable.ic_icon_search,
                            "条件を変えて検索する"
                        ) {
                            salonSearchResultFragment.showSalonConditionsDialog()
                        }
                    )
                }
                // In Success with results, the recommended salons are shown; if more pages exist,
                // setStill moves the loader to Still, so the next rebuild adds a progress row
                // after them. Still and Reloading show rows only once the search has reached its
                // last page. Failure shows the header with a retry row bound to the loader.
                when (salonRecommendedLoader.reloadState) {
                    ReloadState.Success -> {
                        if (salonRecommendedLoader.model.isNotEmpty()) {
                            adder.add(Section2("おすすめのサロン"))
                            salonRecommendedLoader.model.forEach { salon ->
                                adder.add(salon)
                            }
                            if (salonRecommendedLoader.model.pagingEnabled) {
                                salonRecommendedLoader.setStill()
                            }
                        }
                    }
                    ReloadState.Still, ReloadState.Reloading -> {
                        if (searchModel.pageEnd) {
                            adder.add(Section2("おすすめのサロン"))
                            salonRecommendedLoader.model.forEach { salon ->
                                adder.add(salon)
                            }
                            // Each rebuild in this branch gives searchModel to the recommended
                            // model before the progress row that drives it is added.
                            salonRecommendedLoader.model.set(searchModel)
                            adder.add(ProgressItem(salonRecommendedLoader, bgColor = R.color.dark))
                        }
                    }
                    ReloadState.Failure -> {
                        adder.add(Section2("おすすめのサロン"))
                        adder.add(RetryUI(loader = salonRecommendedLoader))
                    }
                }
            }

            /**
             * Dark background matches dividerColor, so the loading row blends with the divider
             * gaps.
             */
            override val loadingUi: ProgressItem = ProgressItem(bgColor = R.color.dark)

            // The tax rate is reloaded before the next page is requested
            override fun onPaging() {
                // A tax-rate reload error goes to the same result callback a failed page would
                // use; the next page is requested only when the reload succeeds.
                launch({ TaxRate.instance().reload() }) { result ->
                    if (result.error != null) {
                        getResultCallback<Any>().notifyFailure(result.error)
                    } else {
                        paging()
                    }
                }
            }

            init {
                // The observer calls super.clear() and not this class's clear(), so the loader is
                // not reset while it delivers results; the rows are then rebuilt from the start by
                // notifyUpdate.
                this@SalonSearchResultTimelineFragment.register(salonRecommendedLoader.model)
                salonRecommendedLoader.registerObserver(AbstractObserver(this@SalonSearchResultTimelineFragment) {
                    resetStartIndex()
                    super.clear()
                    searchModel.notifyUpdate()
                })

            }

            /**
             * Resetting the loader here makes recommended salons load again after every refresh.
             */
            override fun clear() {
                super.clear()
                salonRecommendedLoader.reset()
                searchModel.notifyUpdate()
            }

        }
    }

    /**
     * Shared by the adapter's paging hook and by onPaging after the tax rate reloads.
     */
    internal fun paging() {
        searchModel.paging(getResultCallback())
    }

    override val divider: GridItemDecoration by lazy {
        // The adapter is fetched through a lambda, so the divider can be created before the
        // RecyclerView has an adapter.
        SymmetryDividerGenerator(mCols, px(dividerSize)) {
            recyclerView.safeAdapter()
        }
    }

    /**
     * Overwrites the existing conditions object in place, then reloads from page one.
     */
    override fun onResearch(newConditions: SalonSearchConditions) {
        searchModel.conditions.set(newConditions)
        onRefresh()
    }

    override fun onPageSelected() {
        super.onPageSelected()
        manualLogging(false)
    }

    /**
     * Read through the parent chain on every access, so the same timeline is shared with the
     * parent's model.
     */
    val searchModel: SalonSearchResultTimeline get() = salonSearchResultFragment.parent.salonTimelineModel

    override fun createAdapter(): AbstractRecyclerAdapter {
        // Adapter paging starts off; whether more pages exist is read live from searchModel.
        return object : AbstractRecyclerAdapter(holderGenerator, model), PagingRecyclerAdapterDelegate {
            override var adapterPagingEnabled: Boolean = false

            override fun onPagingAdapter() {
                this@SalonSearchResultTimelineFragment.paging()
            }

            override val modelPagingEnabled: Boolean get() = searchModel.pagingEnabled
        }
    }

    override fun firstLoading() {
        // If the shared model already holds salons, they are reused: the start index is reset and
        // rows are rebuilt without a network request. An empty model falls back to the base first
        // load and fetches page one.
        if (searchModel.isNotEmpty()) {
            model.resetStartIndex()
            searchModel.notifyUpdate()
            hideRefreshUI()
        } else {
            super.firstLoading()
            paging()
        }
    }

    override fun refreshList() {
        // clear() also resets the recommended loader, so both sections load again from the start.
        model.clear()
        paging()
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Only salon and prioritized-salon rows get divider padding; every other row spans mCols,
        // so it fills the full width.
        divider.includePadding(
            manager.register(Salon::class.java, SalonSearchResultItemHolder),
            manager.register(PrioritizedSalon::class.java, PrioritizedSalonHolder)
        )
        manager.register(AreaItem::class.java, AreaHolder, mCols)
        manager.register(ProgressItem::class.java, ProgressItemHolder, mCols)
        manager.register(OrderAndNumberItem::class.java, OrderAndNumberHolder, mCols)
        manager.register(Section2::class.java, Section2Holder, mCols)
        manager.register(ResultEmpty::class.java, ResultEmptyHolder, mCols)
        manager.register(RetryUI::class.java, RetryUIHolder, mCols)
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Nothing runs when build returns null; after the action runs, the whole list is redrawn.
        Action.build(requestCode, resultCode, data)?.execute(homeActivity) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Sets the page size to 10 on the search conditions each time the view is created, before
        // searchModel is registered with this fragment.
        model.originModel.conditions.limit = 10
        register(searchModel)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The model survives view destruction through lazy, so its observers are removed here to
        // stop updates reaching a destroyed view.
        model.unregisterAllObserver()
    }
}
