/*
 * Shows salon search results under three tabs (list, map, design), switched through a toolbar
 * spinner, with the matching child fragment swapped into the R.id.fragment container. The inner
 * Model keeps the current tab and reads the timelines and their conditions from the parent home
 * fragment. Its reload fetches salon ids when the salon timeline is empty, copies them into the
 * design conditions and notifies observers. The observer registered in onAfterCreateView rebuilds
 * the spinner and selects the tab's child fragment, so reload is posted only after that
 * registration. The date, point and conditions buttons edit the salon conditions and call
 * refreshSalonTimeline, which records history, resyncs the design salon ids and asks the visible
 * child to search again.
 */
package jp.pelvofen.app.fragment.salon.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.SalonSearchIds
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.common.AbstractHomeFragment
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.dialog.CalendarDialog
import jp.pelvofen.app.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.app.model.DateOfBirth
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.Researchable
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.timeline.SalonSearchResultTimeline
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.NotSavedFragmentStateManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.canDrag
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.AbstractSpinnerAdapter
import jp.pelvofen.databinding.FragmentSalonSearchResultBinding
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding
import jp.pelvofen.databinding.RowToolbarSpinnerTitleBinding

/**
 * サロン検索結果
 */
class SalonSearchResultFragment : HomeChildFragment<FragmentSalonSearchResultBinding, SalonSearchHomeFragment>() {

    companion object {
        /**
         * Key for the tab ordinal: Model reads it from safeArguments and onSaveFragmentState
         * writes it.
         */
        private const val EXTRA_CURRENT_TAB = "current_tab"
    }

    /** 未保存状態でのフラグメント管理 */
    private val notSavedFragmentStateManager: NotSavedFragmentStateManager by lazy {
        // Created lazily, so childFragmentManager is touched only on first use; every tab fragment
        // is placed into the R.id.fragment container.
        NotSavedFragmentStateManager(childFragmentManager, R.id.fragment)
    }

    /** サロンリストタブ */
    enum class Tab(val title: String) {
        /**
         * Declaration order matters, because each ordinal is both the spinner position and the
         * value saved under EXTRA_CURRENT_TAB.
         */
        Salon("リスト"),
        Map("地図"),
        Design("デザイン")
        ;

        companion object {
            /**
             * Any position with no matching ordinal, such as -1 or 3, falls back to Salon; a
             * missing argument reads as 0, which is also Salon.
             */
            @JvmStatic
            fun lookup(position: Int) = values().firstOrNull { it.ordinal == position } ?: Salon
        }
    }

    /** 画面モデル */
    inner class Model : Observable() {

        /** 表示中タブ */
        var currentTab = Tab.lookup(safeArguments.getInt(EXTRA_CURRENT_TAB))
            /**
             * Only select changes the tab, so the tab and the displayed child fragment stay in
             * step.
             */
            private set

        /** サロンタイムライン */
        val salonTimelineModel: SalonSearchResultTimeline
            get() = parent.salonTimelineModel

        /** サロン条件 */
        val salonConditions: SalonSearchConditions
            get() = salonTimelineModel.conditions

        /** デザインタイムライン */
        val designTimelineModel: DesignSearchTimeline
            get() = parent.designTimelineModel

        /** デザイン条件 */
        val designConditions: PhotoSearchConditions
            get() = designTimelineModel.conditions

        /** 表示するフラグメントのタグ */
        val currentTabFragmentTag: String
            get() = when (currentTab) {
                // These tags match the ones passed to replace in select, which lets
                // refreshSalonTimeline find the visible child by tag.
                Tab.Salon   -> SalonSearchResultTimelineFragment::class.simpleName!!
                Tab.Map     -> SalonSearchMapFragment::class.simpleName!!
                Tab.Design  -> SalonSearchResultTimelineForDesignFragment::class.simpleName!!
            }

        /** 検索結果が取得できた */
        var searchResultFinished = false
            /**
             * Gates onClickMenu, so the design conditions menu does nothing until a search result
             * has arrived.
             */
            private set

        /** 再検索 */
        fun reload() {
            // Copies the salon ids into the design conditions, so the design tab searches only
            // within the salons found, then notifies observers, which reselects the tab and
            // rebuilds the spinner.
            val updateSearchResult = {
                designConditions.salonIds.clear()
                designConditions.salonIds.addAll(salonConditions.salonIds)
                searchResultFinished = true
                notifyUpdate()
            }

            // A non-empty salon timeline reuses the ids already held; only an empty one triggers a
            // new id request.
            if (salonTimelineModel.isEmpty()) {
                // Cleared before the request, so the design menu stays inactive while ids are
                // loading.
                searchResultFinished = false
                SalonSearchIds.api
                    .call(Intermediary.ForSalon.Request(SalonSearchIds, salonConditions), cancelable = this@SalonSearchResultFragment)
                    .setHeartbeatSensible(this@SalonSearchResultFragment)
                    .success {
                        // Replaces rather than appends the ids; only the success path is handled
                        // here, so the flag stays false if the call does not succeed.
                        salonConditions.salonIds.clear()
                        salonConditions.salonIds.addAll(it.data)
                        updateSearchResult()
                    }
            } else {
                updateSearchResult()
            }
        }

        /**
         * タブ選択
         */
        fun select(tab: Tab) {
            // Set first, so currentTabFragmentTag already names the new tab while its fragment is
            // being swapped in.
            currentTab = tab
            when (tab) {
                Tab.Salon -> {
                    // The search-conditions menu item is shown only on the design tab, where the
                    // conditions bar is hidden instead.
                    toolbar.menu.findItem(R.id.menu_search_conditions).isVisible = false
                    binding.layoutEditConditions.visible()
                    // List and map children get an empty Bundle, while the design child receives
                    // designTimelineModel.bundle. addBackStackEnabled is false, so switching tabs
                    // adds no back history.
                    notSavedFragmentStateManager.replace(
                        SalonSearchResultTimelineFragment::class.java,
                        SalonSearchResultTimelineFragment::class.simpleName!!,
                        Bundle(),
                        addBackStackEnabled = false
                    )
                }
                Tab.Map -> {
                    toolbar.menu.findItem(R.id.menu_search_conditions).isVisible = false
                    binding.layoutEditConditions.visible()
                    notSavedFragmentStateManager.replace(
                        SalonSearchMapFragment::class.java,
                        SalonSearchMapFragment::class.simpleName!!,
                        Bundle(),
                        addBackStackEnabled = false
                    )
                }
                Tab.Design -> {
                    toolbar.menu.findItem(R.id.menu_search_conditions).isVisible = true
                    binding.layoutEditConditions.gone()
                    notSavedFragmentStateManager.replace(
                        SalonSearchResultTimelineForDesignFragment::class.java,
                        SalonSearchResultTimelineForDesignFragment::class.simpleName!!,
                        designTimelineModel.bundle,
                        addBackStackEnabled = false
                    )
                }
            }
        }
    }

    /** 画面モデル */
    val model: Model by lazy { Model() }

    /**
     * ViewBindingを生成する
     * @param inflater インフレータ
     * @return
     */
    override fun generateViewBinding(inflater: LayoutInflater) = FragmentSalonSearchResultBinding.inflate(inflater, null, false)

    /**
     * ツールバーを取得する
     * @return ツールバー
     */
    override val toolbar: Toolbar get() = binding.toolBar

    /**
     * ツールバーを初期化する
     * @param toolbar ツールバー
     */
    override fun initToolbar(toolbar: Toolbar) {
        // メニュー
        toolbar.inflateMenu(R.menu.salon_search_result)
    }

    /**
     * ナビゲーションアイコンをクリックした
     */
    override fun onClickNavigation() {
        (parent as AbstractHomeFragment<*>).replaceTop()
    }

    /**
     * ツールバーメニューアイテムをクリックした
     * @param item クリックされたメニュー
     * @return
     */
    override fun onClickMenu(item: MenuItem): Boolean {
        // 検索結果一覧画面で、デザインタブの時のみ有効
        if (!model.searchResultFinished || model.currentTab != Tab.Design) return true
        // The click is consumed (true) even when the guard above ignores it.
        when(item.itemId) {
            // 検索条件
            R.id.menu_search_conditions -> showDesignConditionsDialog()
        }
        return true
    }

    /**
     * アクティビティの結果を処理する
     * @param requestCode 要求コード
     * @param resultCode 結果コード
     * @param data データ
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs first, then the result is forwarded to the child fragments held
        // by the state manager.
        super.onAfterActivityResult(requestCode, resultCode, data)
        notSavedFragmentStateManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 画面を構築した
     * @param itemView ルートビュー
     * @param savedInstanceState 保存状態
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        notSavedFragmentStateManager.backgroundStateDelegate = this

        // ツールバーをクリックして、フィルター(Spinner)を開く
        toolbar.setOnClickListener {
            // Tapping anywhere on the toolbar opens the tab spinner.
            binding.spinner.performClick()
        }

        // マップ表示中はAppBarのドラッグを禁止
        binding.appBar.canDrag { model.currentTab != Tab.Map }

        // 検索条件を絞り込む
        binding.btnEditConditions.setOnClickListener {
            // Salon and Map open the salon filter dialog and log an analytics event; Design
            // navigates to the design conditions screen.
            when(model.currentTab) {
                Tab.Salon, Tab.Map -> {
                    FirebaseManager.Event.ActionTapSearchSalonConditions.send()
                    showSalonConditionsDialog()
                }
                Tab.Design -> {
                    showDesignConditionsDialog()
                }
            }
        }

        // 日時を選択
        binding.btnEditDate.setOnClickListener {
            // Stored "yyyy-MM-dd" strings are wrapped as DateOfBirth values for the dialog,
            // together with the selected times.
            CalendarDialog
                .show(
                    this,
                    model.salonConditions.reservableDate.map { DateOfBirth(DateModel(it, "yyyy-MM-dd")) },
                    model.salonConditions.time
                )
                .setOnSearch {
                    // Both lists are cleared and refilled from the dialog result, replacing the
                    // old dates and times, before the timeline is refreshed.
                    model.salonConditions.also { conditions ->
                        conditions.reservableDate.clear()
                        conditions.time.clear()
                        conditions.reservableDate.addAll(it.dateList.map { it.description })
                        conditions.time.addAll(it.timeList)
                    }
                    refreshSalonTimeline()
                }
        }

        // ポイント利用
        binding.btnEditPoint.setOnClickListener {
            // The toggle works only in the Salon and Map tabs; the event is sent only when online
            // payment is switched on, not off.
            when(model.currentTab) {
                Tab.Salon, Tab.Map -> {
                    model.salonConditions.also {
                        it.canPayOnline = !it.canPayOnline
                        if (it.canPayOnline) {
                            FirebaseManager.Event.ActionTapPointPaymentAvailable.send()
                        }
                    }
                    refreshSalonTimeline()
                }
                else -> {}
            }
        }

        // 検索条件の編集ボタンを更新する
        updateEditConditionsButton()

        // モデルが更新された
        model.registerObserver(AbstractObserver(this) {
            // 表示コンテンツを選択
            model.select(model.currentTab)

            // 表示タブ
            object : AbstractSpinnerAdapter<Tab>(safeContext, R.layout.row_toolbar_spinner_title, Tab.values().toList()) {

                // For example, position 1 sets the title to "検索結果(地図)" and selects Tab.Map.
                override fun onItemSelected(position: Int) {
                    this@SalonSearchResultFragment.toolbar?.title = "検索結果(${Tab.values()[position].title})"
                    model.select(Tab.lookup(position))
                }

                // Reuses convertView's binding when given; this row sets no text, since the
                // toolbar title carries the tab name.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (convertView?.let { RowToolbarSpinnerTitleBinding.bind(it) } ?: RowToolbarSpinnerTitleBinding.inflate(inflater, null, false)).root

                override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (convertView?.let { RowKindSpinnerDropDownBinding.bind(it) } ?: RowKindSpinnerDropDownBinding.inflate(inflater, parent, false)).also {
                        it.txtKind.text = (getItem(position) as Tab).title
                        // The checkmark's visibility depends on whether this row is the current
                        // tab, with View.INVISIBLE passed for the other state, so row widths stay
                        // aligned.
                        it.iconCheck.visibility = ViewUtil.getVisible(View.INVISIBLE, model.currentTab.ordinal == position)
                    }.root

            }.also {
                // A new adapter is built on every model update; the listener is attached before
                // the adapter and setSelection follows, which can call onItemSelected and select
                // again.
                binding.spinner.onItemSelectedListener = it
                binding.spinner.adapter = it
            }.also {
                binding.spinner.setSelection(model.currentTab.ordinal)
            }

            // Sets the title directly as well, for example "検索結果(リスト)" for Tab.Salon.
            toolbar.title = "検索結果(${model.currentTab.title})"
        })

        // 次イベントサイクルで動かす
        post {
            // 再検索
            model.reload()
        }
    }

    /**
     * 画面を破棄する前に呼び出し
     */
    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The lazily created model can outlive this view, so its observers are removed to stop
        // updates reaching a destroyed binding.
        model.unregisterAllObserver()
    }

    /**
     * フラグメントの状態を保存する
     * @param outState 状態
     */
    override fun onSaveFragmentState(outState: Bundle) {
        super.onSaveFragmentState(outState)
        // Saves the ordinal, which Tab.lookup restores into Model.currentTab.
        outState.putInt(EXTRA_CURRENT_TAB, model.currentTab.ordinal)
    }

    /**
     * 戻るボタンをおした
     * @return 処理をしたなら、true
     */
    override fun homeUp(): Boolean {
        (parent as AbstractHomeFragment<*>).replaceTop()
        return true
    }

    /**
     * サロン条件編集ボタン
     */
    private fun updateEditConditionsButton() {
        // Passes true when any salon filter is set; for instance, only bookmarkedOnly being true
        // is enough.
        binding.btnEditConditions.apply(
            !model.salonConditions.menuCategories.isEmpty() ||
            !model.salonConditions.budgets.isEmpty() ||
            !model.salonConditions.paymentMethods.isEmpty() ||
            !model.salonConditions.features.isEmpty() ||
            !model.salonConditions.gels.isEmpty() ||
            model.salonConditions.checkIn ||
            model.salonConditions.bookmarkedOnly
        )

        // Passes true when at least one date or time is chosen.
        binding.btnEditDate.apply(
            !model.salonConditions.reservableDate.isEmpty() ||
            !model.salonConditions.time.isEmpty()
        )

        binding.btnEditPoint.apply(
            model.salonConditions.canPayOnline
        )

        // The same padding arguments are applied to all three buttons after their state is set.
        binding.btnEditConditions.setPadding(12, 6)
        binding.btnEditDate.setPadding(12, 6)
        binding.btnEditPoint.setPadding(12, 6)
    }

    /**
     * サロンタイムラインをリフレッシュする
     */
    fun refreshSalonTimeline() {
        // The visible child is looked up by the current tab's tag before the conditions are shared
        // out.
        val currentTabFragment = childFragmentManager.findFragmentByTag(model.currentTabFragmentTag)

        // The current salon conditions are added to the parent's history on every refresh.
        parent.addHistory(model.salonConditions)
        // Keeps the design conditions limited to the same salon ids as the salon search.
        model.designConditions.let {
            it.salonIds.clear()
            it.salonIds.addAll(model.salonConditions.salonIds)
        }

        // Only a child implementing Researchable is told to search again, and it receives a new
        // SalonSearchConditions built from the current ones.
        if (currentTabFragment is Researchable<*>) {
            @Suppress("UNCHECKED_CAST")
            (currentTabFragment as Researchable<SalonSearchConditions>).onResearch(SalonSearchConditions(model.salonConditions))
        }
        // Updates the button states so they reflect the conditions just applied.
        updateEditConditionsButton()
    }

    /**
     * サロン検索ダイアログを表示する
     */
    fun showSalonConditionsDialog() {
        FirebaseManager.Event.SalonSearchResultFilter.send()
        // The dialog result is copied into the shared salon conditions with set.
        SalonSearchConditionsDialog.show(model.salonConditions, parent = this).setOnSearch {
            model.salonConditions.set(it)

            // 初めて来店を反映
            if (!it.checkIn && it.order.value == OrderManager.SalonOrder.FirstBooking.apiParam) {
                model.salonConditions.order = OrderManager.instance().salonOrder(OrderManager.SalonOrder.Recommend)
            }

            refreshSalonTimeline()
        }
    }

    /**
     * デザインの検索条件を表示する
     */
    fun showDesignConditionsDialog() {
        // Opens the design conditions screen with the shared design conditions and the design
        // timeline's id.
        replaceFragment(
            ExpandedDesignConditionsFragment::class.java,
            ExpandedDesignConditionsFragment.arguments(
                model.designConditions,
                model.designTimelineModel.id
            )
        )
    }
}
