/*
 * Shows practitioner search results inside a parent SalonSearchHomeFragment, reading both the
 * results and the search conditions from that parent's practitioner timeline model. An
 * ExpandedWrapListModel wraps that timeline, puts an area row before the first result, and feeds a
 * paging recycler adapter that calls exModel.onPaging to load more. The shortcut chips, the order
 * selector, the toolbar conditions dialog and the area dialog all change the one shared conditions
 * object and then call onRefresh. The count label, the toolbar icon and the shortcut chips are
 * updated as data changes.
 */
package jp.pelvofen.app.fragment.salon.search

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonPractitionerRecord
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.dialog.PractitionerSearchConditionsDialog
import jp.pelvofen.app.fragment.dialog.SalonSearchConditionsShortcutDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.ExpandedWrapListModel
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerSearchTimeline
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerItemHolder
import jp.pelvofen.app.view.common.CountAndOrderHolder
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.PagingRecyclerAdapterDelegate
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.salon.search.AreaHolder
import jp.pelvofen.app.view.salon.search.AreaItem
import jp.pelvofen.app.view.salon.search.PractitionerSearchResultHolder
import jp.pelvofen.app.view.salon.search.SalonConditionsShortcutHolder
import jp.pelvofen.app.view.salon.search.ShortcutItem
import jp.pelvofen.app.view.salon.search.ShortcutItems
import jp.pelvofen.databinding.FragmentPractitionerSearchResultBinding

class PractitionerSearchResultFragment :
    AbstractRefreshListFragment<FragmentPractitionerSearchResultBinding>() {
    /**
     * Header row holding the total count and the order selector. It is lateinit and assigned in
     * onAfterCreateView, so code that runs earlier must not touch it.
     */
    private lateinit var orderHolder: CountAndOrderHolder<PractitionerSearchConditions>

    /**
     * Read through the parent on every access, so the results and conditions outlive this
     * fragment's view.
     */
    val originModel: PractitionerSearchTimeline
        get() = homeFragment.practitionerTimelineModel

    internal lateinit var shortcutHolder: SalonConditionsShortcutHolder

    /**
     * Created lazily on first access. The object wraps originModel and adds the area row and the
     * paging side effects.
     */
    private val exModel: ExpandedWrapListModel<ServicesSalonsRecordSalonPractitionerRecord> by lazy {
        object :
            ExpandedWrapListModel<ServicesSalonsRecordSalonPractitionerRecord>(
                originModel,
                handlerToAudible,
                getResultCallback()
            ) {
            override fun clear() {
                // After clearing, the origin model's observers are notified so anything bound to
                // it redraws with the emptied list.
                super.clear()
                originModel.notifyUpdate()
            }

            override fun addExpandedItems(
                adder: ExpandedItemAdder<Any>,
                position: Int,
                originItem: Wrap<ServicesSalonsRecordSalonPractitionerRecord>
            ) {
                val originModel = this@PractitionerSearchResultFragment.originModel
                // The area row is added only for position 0, so it appears once, at the top of the
                // list.
                if (position == 0) {
                    val conditions = originModel.conditions
                    adder.add(AreaItem(conditions) {
                        FirebaseManager.Event.send(FirebaseManager.Event.SalonSearchResultShortcutArea)
                        // 絞り込み地域を切り替え
                        val dialog = PlaceSelectionDialog.show(
                            this@PractitionerSearchResultFragment,
                            originModel.conditions
                        )
                        // After a place is picked, the conditions are updated first. Then the page
                        // view is set again, so the pv string carries the new conditions, and the
                        // list reloads.
                        dialog.setOnSelected { selectionKeyword ->
                            originModel.conditions.set(selectionKeyword)
                            this@PractitionerSearchResultFragment.setPV(this@PractitionerSearchResultFragment.pv)
                            this@PractitionerSearchResultFragment.manualLogging(true)
                            this@PractitionerSearchResultFragment.onRefresh()
                        }
                        dialog.setOnClickCandidate { item ->
                            if (item.salonId != null) {
                                this@PractitionerSearchResultFragment.replaceFragment(
                                    SalonFragment::class.java,
                                    SalonFragment.arguments(item.salonId)
                                )
                            } else {
                                this@PractitionerSearchResultFragment.originModel.conditions
                                    .set(
                                        SalonSearchConditions(
                                            item
                                        )
                                    )
                                this@PractitionerSearchResultFragment.onRefresh()
                            }
                        }
                    })
                }
                // The base call runs after the area row is added, so the area row sits before the
                // first result.
                super.addExpandedItems(adder, position, originItem)
            }

            /**
             * The toolbar icon and the chips are redrawn before paging starts, so they show the
             * current conditions.
             */
            override fun onPaging() {
                this@PractitionerSearchResultFragment.updateIcon()
                shortcutHolder.notifyItemChanged(shortcutItems)
                super.onPaging()
            }
        }
    }

    /**
     * Holds five chips. The first toggles reservableOnly directly, and the other four share one
     * handler that opens the shortcut dialog for the chip's type.
     */
    internal val shortcutItems: ShortcutItems by lazy {
        ShortcutItems().apply {
            add(
                ShortcutItem(
                    "ネット予約可",
                    ShortcutItem.Type.ReservableOnly,
                    originModel.conditions
                ) {
                    originModel.conditions.reservableOnly = !originModel.conditions.reservableOnly
                    // The analytics event is sent only when the flag turns on, but the list
                    // reloads on both on and off.
                    if (originModel.conditions.reservableOnly) {
                        FirebaseManager.Event.send(FirebaseManager.Event.PractitionerSearchReservationOnly)
                    }
                    onRefresh()
                }
            )
            // Opens the shortcut dialog for the given type. Its research callback copies the
            // chosen conditions into the shared object and reloads.
            val function: (ShortcutItem.Type) -> Unit = { it ->
                SalonSearchConditionsShortcutDialog.show(
                    it,
                    originModel.conditions,
                    this@PractitionerSearchResultFragment
                ).also {
                    it.onResearchCallback = { c ->
                        originModel.conditions.set(c)
                        onRefresh()
                    }
                }
            }
            add(
                ShortcutItem(
                    "メニュー", ShortcutItem.Type.Menu,
                    originModel.conditions, function
                )
            )
            add(
                ShortcutItem(
                    "経験年数", ShortcutItem.Type.Experience,
                    originModel.conditions, function
                )
            )
            add(
                ShortcutItem(
                    "資格", ShortcutItem.Type.Certification,
                    originModel.conditions, function
                )
            )
            add(
                ShortcutItem(
                    "得意なデザイン・施術", ShortcutItem.Type.Specialty,
                    originModel.conditions, function
                )
            )
        }
    }

    private val homeFragment: SalonSearchHomeFragment
        get() = parentFragment as SalonSearchHomeFragment

    /**
     * Shows the dotted icon when any condition other than area is set. The safe calls make this a
     * no-op while the toolbar or its menu item is absent.
     */
    private fun updateIcon() {
        toolbar?.menu?.findItem(R.id.menu_search_conditions)?.setIcon(
            BitmapDrawable(
                resources,
                ViewUtil.getVectorDrawableBitmap(
                    if (originModel.conditions.hasOtherThanAreaAreSet)
                        R.drawable.ic_icon_search_conditions_dot else R.drawable.ic_icon_search_conditions
                )
            )
        )
    }

    companion object {
        /**
         * Argument key for the screen title. When it is absent, onAfterCreateView falls back to
         * "検索結果".
         */
        const val EXTRA_SCREEN_NAME = "screen_name"
    }

    override val refreshLayout: SwipeRefreshLayout
        get() = binding!!.swipeRefreshMain

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override val toolbar: Toolbar? get() {
        return binding!!.toolBar
    }

    override fun generateViewBinding(inflater: LayoutInflater): FragmentPractitionerSearchResultBinding {
        val binding = FragmentPractitionerSearchResultBinding.inflate(inflater, null, false)
        initEmptyStateView(binding.includeEmptyState, emptyStateArguments)
        return binding
    }

    override val pv: PV
        get() = PV("id.nail-salon.practitioner.search.list?" + originModel.conditions.toUriFormat(true, true))

    override val emptyStateArguments: Bundle
        get() {
            // A new bundle is built on every access. Its bottom margin is twice the toolbar
            // height.
            val bundle = Bundle()
            putDefaultEmptyIconProperty(R.drawable.ic_small_user, bundle)
            bundle.putString(
                "empty_state_message",
                "該当するネイリストが見つかりませんでした。\n検索条件を変更するとネイリストが見つかることがあります"
            )
            bundle.putString("empty_state_action", "検索条件を変更する")
            bundle.putInt(
                "empty_state_bottom_margin",
                ViewUtil.toolbarHeight * 2
            )
            return bundle
        }

    /**
     * One column in both orientations. The divider size of 8 is converted with px() where the
     * divider is built.
     */
    override val horizontalCol = 1
    override val verticalCol = 1
    override val dividerSize = 8
    override val dividerColor = R.color.dark

    override val divider: GridItemDecoration by lazy {
        // The adapter is looked up through a lambda, so the divider never holds an adapter
        // reference taken before createAdapter runs.
        SymmetryDividerGenerator(mCols, px(dividerSize)
        ) { recyclerView.safeAdapter() }
    }

    override val hasItem: Boolean get() {
        return originModel.isNotEmpty()
    }

    override fun onClickNavigation() {
        // Navigation goes back to the top of the parent instead of popping, and homeUp reports the
        // event as handled.
        homeFragment.replaceTop()
    }

    override fun homeUp(): Boolean {
        onClickNavigation()
        return true
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.inflateMenu(R.menu.salon_search_result)
        toolbar.menu.findItem(R.id.menu_search_conditions).editIconColor(R.color.secondary_600)
    }

    override fun onClickMenu(menuItem: MenuItem): Boolean {
        // Every menu item is reported as consumed, but only the conditions item does anything.
        return when (menuItem.itemId) {
            R.id.menu_search_conditions -> {
                FirebaseManager.Event.send(FirebaseManager.Event.PractitionerSearchEditConditions)
                showEditConditionsDialog()
                true
            }
            else -> true
        }
    }

    private fun showEditConditionsDialog() {
        // When the dialog searches, its conditions are copied into the shared object and the list
        // reloads from the first page.
        PractitionerSearchConditionsDialog.show(
            originModel.conditions,
            this
        ).setOnSearch { c ->
            originModel.conditions.set(c)
            onRefresh()
        }
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Passes false, while the order and area changes pass true after setPV.
        manualLogging(false)
    }

    override fun firstLoading() {
        // When the parent already holds results, for example after the view is recreated, they are
        // reused. The expansion start index is reset and observers are notified without a reload.
        // Otherwise the base loading runs and the first page is requested.
        if (originModel.isNotEmpty()) {
            exModel.resetStartIndex()
            originModel.notifyUpdate()
            hideRefreshUI()
        } else {
            super.firstLoading()
            exModel.onPaging()
        }
    }

    override fun refreshList() {
        // Clearing also notifies the origin model, as overridden above, before the first page is
        // requested again.
        exModel.clear()
        exModel.onPaging()
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(
            holderGenerator,
            exModel
        ), PagingRecyclerAdapterDelegate {
            /**
             * Adapter-side paging starts off. Paging also depends on the origin model's
             * pagingEnabled flag.
             */
            override var adapterPagingEnabled: Boolean = false

            override val modelPagingEnabled: Boolean
                get() = this@PractitionerSearchResultFragment.originModel.pagingEnabled

            override val threshold: Int
                get() = super<PagingRecyclerAdapterDelegate>.threshold


            override fun onBindViewHolder(
                holder: AbstractRecyclerItemHolder<Any, *>,
                position: Int,
                count: Int
            ) {
                super<PagingRecyclerAdapterDelegate>.onBindViewHolder(holder, position, count)
            }

            override fun onPagingAdapter() {
                exModel.onPaging()
            }

            override fun notifyAdapterUpdate() {
                super<PagingRecyclerAdapterDelegate>.notifyAdapterUpdate()
                // After each update, the empty-state view is pushed below the first visible child
                // plus 16 dp so it is not covered. Nothing happens when the list has no child or
                // the params are not RelativeLayout params.
                recyclerView.getChildAt(0)?.also {
                    ((getLayoutEmptyState()?.layoutParams) as? RelativeLayout.LayoutParams)?.run {
                        topMargin = it.height + px(16)
                    }
                }
            }
        }
    }


    override fun onChangeAdapterData() {
        // Posted so the label is set after the current layout pass. For example, a totalCount of
        // 25 shows "25件".
        post {
            orderHolder.binding!!.txtCount.text =
                (originModel.totalCount.toString() + "件")
        }
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        // Result cards are passed through includePadding so the divider pads them. The area and
        // progress rows span all mCols columns.
        divider.apply {
            includePadding(
                manager.register(
                    ServicesSalonsRecordSalonPractitionerRecord::class.java,
                    PractitionerSearchResultHolder.Companion
                )
            )
            manager.register(AreaItem::class.java, AreaHolder.Companion, mCols)
            manager.register(ProgressItem::class.java, ProgressItemHolder.Companion, mCols)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        val screenName = arguments?.getString(EXTRA_SCREEN_NAME) ?: "検索結果"
        setTitle(screenName)

        // ショートカット
        shortcutHolder = SalonConditionsShortcutHolder(binding.includeRowShortcut).also {
            it.setParentTraceable { this@PractitionerSearchResultFragment }
            it.notifyItemChanged(shortcutItems)
        }

        // 並び替え
        orderHolder = object : CountAndOrderHolder<PractitionerSearchConditions>(
            binding.includeRowOrderAndCount,
            recyclerView,
            layoutInflater
        ) {
            // Built again on each access. A non-empty keyword selects the keyword orders,
            // otherwise interestedPhotos selects the photo orders, otherwise the default orders
            // are used.
            override val orders: MutableList<Order>
                get() {
                    return mutableListOf<Order>().also {
                        it.addAll(
                            if (!TextUtils.isEmpty(originModel.conditions.keyword))
                                OrderManager.instance()
                                    .orders(OrderManager.ListKind.PractitionerKeyword)
                            else if (originModel.conditions.interestedPhotos)
                                OrderManager.instance()
                                    .orders(OrderManager.ListKind.PractitionerInterestedPhotos)
                            else
                                OrderManager.instance()
                                    .orders(OrderManager.ListKind.PractitionerDefault)
                        )
                    }
                }

            override fun equalsOrder(order: Order): Boolean {
                // Orders are compared by value, not by identity.
                return originModel.conditions.order.value == order.value
            }

            override fun onSelectedOrder(order: Order) {
                // Picking the order already in use returns early, so no page view is logged and
                // the list does not reload.
                if (originModel.conditions.order.value == order.value) {
                    return
                }
                originModel.conditions.order = order
                this@PractitionerSearchResultFragment.setPV(this@PractitionerSearchResultFragment.pv)
                this@PractitionerSearchResultFragment.manualLogging(true)
                this@PractitionerSearchResultFragment.onRefresh()
            }
        }.also {
            it.showDivider()
        }

        // Sets the page size to 10 on the shared conditions. This happens on every view creation,
        // before any loading starts.
        originModel.conditions.limit = 10

        // The swipe spinner stops at the header's move threshold, so it appears below the
        // collapsible header.
        refreshLayout.setProgressViewOffset(
            false,
            0,
            orderHolder.headerBehavior.moveThreshold.toInt()
        )

        // This cast requires the timeline model to implement CancelDelegate.
        register(originModel as CancelDelegate)
        // The header is first drawn from the current conditions, so it shows the count and order
        // for the shared conditions.
        orderHolder.notifyItemChanged(originModel.conditions)

        setOnClickEmptyStateAction {
            showEditConditionsDialog()
        }

        // The listener returns false, so the touch still reaches the view's own handling. The
        // event is sent only on ACTION_UP.
        binding.includeRowOrderAndCount.txtOrder.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                FirebaseManager.Event.send(FirebaseManager.Event.PractitionerSearchEditOrder)
            }
            false
        }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // When the result maps to an Action, it runs against the home activity, which must be
        // non-null here. After it finishes, the list is rebound.
        Action.build(requestCode, resultCode, data)?.also {
            it.execute(this.homeActivity!!) {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Observers are dropped when the view goes away. Because exModel is lazy, this line also
        // creates it if it was never used.
        exModel.unregisterAllObserver()
        orderHolder.onDestroy()
    }
}
