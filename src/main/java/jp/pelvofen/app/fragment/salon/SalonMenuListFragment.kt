/*
 * Shows one salon's menu as a refreshable list, with a salon header and footer around it. reload()
 * shows the refresh UI and runs ExModel.reload, which reloads the shared SalonModel. On success it
 * updates the header and footer, pads the list for the footer and reports success. ExModel expands
 * each Salon item into rows: a progress row or retry row while the limited-menu loader is pending
 * or has failed, otherwise sections of menu rows filtered by the refine control, then the caption.
 * Observers are registered in onAfterCreateView and removed in onBeforeDestroyView, and the header
 * and footer must be assigned before the first reload result arrives.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.fragment.core.setScrollEventObserver
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnce
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.model.common.ResultCallbackPretend
import jp.pelvofen.app.model.common.ScrollEvent
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.detail.SalonDetailSelectedMenuEvent
import jp.pelvofen.app.model.salon.detail.SalonMenuCaption
import jp.pelvofen.app.model.salon.detail.SalonModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonLimitedMenuDictionary
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.EmptyMessage
import jp.pelvofen.app.view.common.EmptyMessageHolder
import jp.pelvofen.app.view.common.NBUnavailableViewDelegate
import jp.pelvofen.app.view.common.NBUnavailableViewEntity
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.salon.RefineSalonMenu
import jp.pelvofen.app.view.salon.RefineSalonMenuHolder
import jp.pelvofen.app.view.salon.SalonMenuData
import jp.pelvofen.app.view.salon.SalonMenuHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailFooterHolder
import jp.pelvofen.app.view.salon.detail.SalonDetailHeaderHolder
import jp.pelvofen.app.view.salon.detail.SalonMenuCaptionHolder
import jp.pelvofen.databinding.FragmentSalonMenuListBinding

class SalonMenuListFragment : AbstractRefreshListFragment<FragmentSalonMenuListBinding>(),
        NBUnavailableViewDelegate by NBUnavailableViewEntity() {

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"

        /**
         * targetId is read back under "target_id" with the same default of -1 when the menu rows
         * are built, and is sent as the ScrollEvent id that onAfterCreateView matches against menu
         * ids.
         */
        fun arguments(salonId: Int, targetId: Int = -1) = Bundle().apply {
            putInt(EXTRA_SALON_ID, salonId)
            putInt("target_id", targetId)
        }
    }

    /**
     * @property limitedMenusLoader 限定メニューの読み込み
     */
    private inner class ExModel(origin: SalonModel, handler: HandlerToAudible)
        : ExpandedListModel<Any, Salon>(origin, handler),
            RequestCancelable by RequestCancelEntity(),
            TimelineRestorable by TimelineRestoreEntity({ safeArguments }) {

        // Created on the first successful expansion and then reused, so later expansions keep the
        // instance built from the first menu groups.
        private var refineMenu: RefineSalonMenu? = null
        // Fetches the salon's limited menus into the shared dictionary, and on reset removes that
        // salon's entry. It starts in Success when the dictionary already holds the salon, so no
        // fetch is shown. It can read menuDictionary before that property's declaration because
        // the property is a getter with no backing field.
        private val limitedMenusLoader = ReloadOnlyOnce(
                this,
                ReloadEntity {
                    menuDictionary.get(
                            salonId = origin.salonId,
                            callback = ResultCallbackPretend(it)
                    )
                },
                { menuDictionary.remove(origin.salonId) },
                if (menuDictionary.contains(origin.salonId)) ReloadState.Success else ReloadState.Still
        ).also {
            // Registers the SalonModel as an observer of this loader.
            it.registerObserver(origin)
        }
        private val menuDictionary: SalonLimitedMenuDictionary
            get() = SalonLimitedMenuDictionary.instance()

        // With refresh, resetting the loader drops the cached limited menus so they are fetched
        // again. The fragment's model is the same object passed here as origin.
        suspend fun reload(refresh: Boolean): Result<Salon> {
            if (refresh) {
                limitedMenusLoader.reset()
            }
            return this@SalonMenuListFragment.model.reload(refresh)
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Salon) {
            // メニューの一覧
            val salon = originItem.value
            // Still and Reloading show a progress row, Failure shows a retry row, and only Success
            // builds menu rows.
            when (limitedMenusLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(ProgressItem(limitedMenusLoader))
                }
                ReloadState.Success -> {
                    // The dictionary's group is placed first, followed by the salon's groups that
                    // have items. For example, a dictionary group plus three salon groups, one of
                    // them empty, gives three groups. If the dictionary has no entry for this
                    // salon id, the method returns and adds no rows.
                    val menuGroups = menuDictionary.get(salon.id)?.let { first ->
                        listOf(first) + salon.menuGroups.filter { it.items.isNotEmpty() }
                                .map { Intermediary.ForSalon.MenuGroup(it) }
                    }
                        ?: return
                    // Sums the category counts of every item in every group. Items with 2, 1 and 0
                    // categories give 3, and the refine row is added only when this total is above
                    // 0.
                    val limitedCount = menuGroups.map {
                        it.v.items.map {
                            it.categories.size
                        }.sum()
                    }.sum()

                    val refineMenu = refineMenu ?: RefineSalonMenu(menuGroups, originItem.value.booking).also {
                        refineMenu = it
                        it.registerObserver(origin)
                    }

                    if (menuGroups.isNotEmpty()) {
                        // メニューの絞り込み
                        if (limitedCount > 0) {
                            adder.add(Divider(16, R.color.surface_light_gray))
                            adder.add(refineMenu)
                        }
                        // Only the first group that has visible items gets a
                        // DividerDisabledSection header, and later ones get a plain Section.
                        // Groups whose filtered list is empty add no rows at all.
                        var dividerDisabled = true
                        menuGroups.forEach { group ->
                            group.v.items.filter {
                                // An item is shown only if Intermediary does not mark it disabled
                                // and the refine control currently allows its id.
                                !Intermediary.ForSalon.isDisable(it)
                                        && refineMenu.displayable(it.id)
                            }.also {
                                if (it.isNotEmpty()) {
                                    if (dividerDisabled) {
                                        adder.add(
                                                DividerDisabledSection(group.v.title, group.v.description)
                                        )
                                        dividerDisabled = false
                                    } else {
                                        adder.add(
                                                Section(group.v.title, description = group.v.description)
                                        )
                                    }
                                    it.forEach { menu ->
                                        adder.add(
                                                SalonMenuData(menu, Tax(salon.taxIndication, NBPrefs.instance().safeTaxRate), salon.booking)
                                        )
                                    }
                                    adder.add(Underline.space(8))
                                }
                            }
                        }
                    } else {
                        adder.add(EmptyMessage("メニューの登録はありません"))
                    }
                    // メニューの補足事項
                    if (!TextUtils.isEmpty(salon.menuCaption)) {
                        adder.add(Section("メニューの補足事項"))
                        adder.add(SalonMenuCaption(salon.menuCaption, salon.taxIndication))
                    }

                    // Runs on every successful expansion; without a target id the event carries
                    // -1.
                    sendEventWithDelay(ScrollEvent(safeArguments.getInt("target_id", -1)))
                }
                ReloadState.Failure -> {
                    // The retry row holds the loader itself, so retrying reloads the limited
                    // menus.
                    adder.add(RetryUI(loader = limitedMenusLoader))
                }
            }
        }
    }

    /**
     * Built on first use, from createAdapter or onAfterCreateView, and wraps the same model
     * instance as the property below.
     */
    private val exModel: ExModel by lazy {
        ExModel(model, handlerToAudible)
    }

    /**
     * Built from the fragment arguments, which carry the salon id and the optional target id.
     */
    val model: SalonModel by lazy {
        SalonModel(safeArguments)
    }

    /**
     * Assigned in onAfterCreateView before its reload(false), because the reload callback writes
     * to both holders.
     */
    private lateinit var header: SalonDetailHeaderHolder
    private lateinit var footer: SalonDetailFooterHolder
    override val dividerSize = 8

    /**
     * Returns at once while the model is already loading, so overlapping calls start no second
     * load.
     */
    private fun reload(refresh: Boolean) {
        if (model.isLoading.value) {
            return
        }
        showRefreshUI()
        launch({
            // The suspending reload runs in the coroutine, and its Salon, or null on failure, is
            // handed to the block below.
            exModel.reload(refresh).value
        }) { salon ->
            hideEmptyStateView()
            // Posted, so the refresh indicator is hidden on a later pass of the message queue
            // rather than inside this callback.
            post {
                hideRefreshUI()
            }
            // With no salon, a model that is still available shows the retry empty state.
            // Otherwise the whole content is replaced by a not-found message.
            if (salon == null) {
                if (model.isAvailable) {
                    showEmptyStateView()
                } else {
                    hideContent(
                            "サロン情報が見つかりませんでした",
                            R.drawable.ic_icon_menu_salon
                    )
                }
                return@launch
            }

            header.notifyItemChanged(salon)
            footer.notifyItemChanged(salon.value)
            // The footer is measured only while it reports zero height. The list's bottom padding
            // is then set to the footer's measured height, and the other paddings stay unchanged.
            if (footer.itemView.measuredHeight == 0) {
                ViewUtil.measure(footer.itemView)
                recyclerView.apply {
                    setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            footer.itemView.measuredHeight
                    )
                }
            }
            getResultCallback<Any>().notifySuccess(salon)
        }
    }

    /**
     * The page-view path carries the salon id from the model.
     */
    override val pv: PV
        get() = PV("id.nail-salon.menu?id=${model.salonId}")

    /**
     * Builds a new Bundle on every access, holding the icon, message and action label for the
     * empty state.
     */
    override val emptyStateArguments: Bundle get() = Bundle().apply {
        putDefaultEmptyIconProperty(
                R.drawable.ic_icon_menu_salon,
                this
        )
        putString("empty_state_message", "メニュー情報が取得できませんでした")
        putString("empty_state_action", "再読み込み")
    }

    override val refreshLayout: SwipeRefreshLayout
        get() {
            return binding.swipeRefreshMain
        }
    override val recyclerView: RecyclerView
        get() {
            return binding.mainList
        }
    override val toolbar: Toolbar
        get() {
            return binding.toolBar
        }

    /**
     * Inflated with no parent, and the empty-state include is set up here, before
     * onAfterCreateView runs.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonMenuListBinding {
        val binding = FragmentSalonMenuListBinding.inflate(inflater, null, false)
        val includeEmptyState = binding.includeEmptyState
        initEmptyStateView(includeEmptyState, emptyStateArguments)
        return binding
    }

    override fun refreshList() {
        reload(true)
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    /**
     * Maps each row class that addExpandedItems can add to its holder. Padding from the divider is
     * included only for menu rows.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(RefineSalonMenu::class.java, RefineSalonMenuHolder)
        divider.includePadding(manager.register(SalonMenuData::class.java, SalonMenuHolder))
        manager.register(SalonMenuCaption::class.java, SalonMenuCaptionHolder)

        manager.register(ProgressItem::class.java, ProgressItemHolder)
        manager.apply {
            register(Section::class.java, SectionHolder)
            register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
            register(Underline::class.java, UnderlineHolder)
            register(EmptyMessage::class.java, EmptyMessageHolder)
            register(RetryUI::class.java, RetryUIHolder)
            register(Divider::class.java, DividerHolder)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val includeLayoutDisableAccess = binding.includeLayoutDisableAccess
        initUnavailableView(includeLayoutDisableAccess)

        // The empty-state action goes through onRefresh, the same path as a pull-to-refresh.
        setOnClickEmptyStateAction {
            onRefresh()
        }

        register(exModel)

        // Any SalonDetailSelectedMenuEvent on the model redraws the whole list, so every menu row
        // can reflect the new selection.
        val callback = EventCallback<SalonDetailSelectedMenuEvent>(this) { _, _ ->
            recyclerView.adapter?.notifyDataSetChanged()
        }
        val observer = EventObserver()
        observer.eventClass = SalonDetailSelectedMenuEvent::class.java
        // The observer's callback field is typed for Any, so the typed callback is cast unchecked.
        // The event class is set above.
        @Suppress("UNCHECKED_CAST")
        observer._callback = callback as AbstractEventCallback<Any>
        model.registerObserver(observer)

        header = SalonDetailHeaderHolder(binding.includeSalonDetailHeader, true).apply {
            parentTraceable = {
                this@SalonMenuListFragment
            }
        }

        footer = SalonDetailFooterHolder(binding.includeFooterSalon, { model }).apply {
            parentTraceable = {
                this@SalonMenuListFragment
            }
        }

        // The scroll observer uses an offset of 100 px and maps an event id to the first menu row
        // whose menu id matches.
        setScrollEventObserver(
                exModel,
                px(100)
        ) { ev ->
            exModel.indexOfFirst {
                it is SalonMenuData && it.value.id == ev.id
            }
        }

        // The first load does not refresh, so a cached limited-menu entry is reused.
        reload(false)
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Removes every observer on the model, including the event observer above and those the
        // loader and the refine control registered.
        model.unregisterAllObserver()
        header.onDestroy()
        (footer as? SalonDetailFooterHolder)?.onDestroy()
    }
}
