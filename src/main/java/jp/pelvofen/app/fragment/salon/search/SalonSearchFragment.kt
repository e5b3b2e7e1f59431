/*
 * Builds the salon search top screen as one RecyclerView list whose rows are generated from a
 * single origin item. OriginModel holds the search conditions, the current user's data and several
 * sub-loaders (lottery banner, manicurist keywords, latest salons, favorite-design practitioners,
 * browsing history, saved search history). ExpandedModel turns the origin item into the visible
 * rows, choosing progress, content or retry rows from each loader's ReloadState. Resume,
 * swipe-to-refresh, the retry button and the lottery dialog all go through OriginModel.reload.
 * That method loads the lottery and manicurist data, then either acts on a pending external scheme
 * word or fetches conditions and rebuilds the origin item. Observers registered at view creation
 * and in OriginModel's init are removed again in onBeforeDestroy.
 */
package jp.pelvofen.app.fragment.salon.search

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.CoreModelsUsersNBPointLotteryCampaign
import jp.pelvofen.app.api.generated.LotteryCanDraw
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.fragment.dialog.PelvofenLotteryDialog
import jp.pelvofen.app.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.app.fragment.salon.SalonBrowsingHistoryFragment
import jp.pelvofen.app.model.DividerDisabledSection
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.AbstractEventCallback
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.EventCallback
import jp.pelvofen.app.model.common.EventObserver
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ReloadEntity
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.ReloadOnlyOnceForModel
import jp.pelvofen.app.model.common.ReloadState
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineRestoreEntity
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerTimelineBasedOnFavoriteDesign
import jp.pelvofen.app.model.salon.practitioner.timeline.PractitionerTimelineDictionary
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.NearbySalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.model.salon.search.master.RegionsWithPrefectures
import jp.pelvofen.app.model.salon.search.master.SearchConditionMaster
import jp.pelvofen.app.model.salon.timeline.LatestSalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonBrowsingHistoryTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.model.session.LoginEvent
import jp.pelvofen.app.model.session.LoginUser
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.BrowsingHistoryStorage
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.NBLocationManager
import jp.pelvofen.app.util.NBRetryUIDelegate
import jp.pelvofen.app.util.NBRetryUIEntity
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.SearchHistoryHelper
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.ButtonItem
import jp.pelvofen.app.view.common.ButtonItemHolder
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerDisabledSectionHolder
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.LinkButton
import jp.pelvofen.app.view.common.LinkButtonHolder
import jp.pelvofen.app.view.common.MessageHolder
import jp.pelvofen.app.view.common.MessageItem
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.app.view.common.NBProgressHolder
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.RetryUI
import jp.pelvofen.app.view.common.RetryUIHolder
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.salon.NBPoint
import jp.pelvofen.app.view.salon.NBPointHolder
import jp.pelvofen.app.view.salon.search.EditLocation
import jp.pelvofen.app.view.salon.search.EditLocationHolder
import jp.pelvofen.app.view.salon.search.LatestSalonsHolder
import jp.pelvofen.app.view.salon.search.NbLotteryBanner
import jp.pelvofen.app.view.salon.search.NbLotteryBannerHolder
import jp.pelvofen.app.view.salon.search.NearbySalonsHolder
import jp.pelvofen.app.view.salon.search.PractitionerBasedOnFavoriteDesignHolder
import jp.pelvofen.app.view.salon.search.SalonBrowsingHistoryHolder
import jp.pelvofen.app.view.salon.search.SalonCardReader
import jp.pelvofen.app.view.salon.search.SalonCardReaderHolder
import jp.pelvofen.app.view.salon.search.SalonGuid
import jp.pelvofen.app.view.salon.search.SalonGuidHolder
import jp.pelvofen.app.view.salon.search.SalonSearchHistoryHolder
import jp.pelvofen.app.view.salon.search.SalonSearchHistorySectionHolder
import jp.pelvofen.app.view.salon.search.SalonSearchTopShortcutHolder
import jp.pelvofen.app.view.salon.search.SalonSearchTopShortcutItem
import jp.pelvofen.app.view.salon.search.SearchByManicurist
import jp.pelvofen.app.view.salon.search.SearchByManicuristHolder
import jp.pelvofen.app.view.salon.search.SearchHistorySection
import jp.pelvofen.databinding.FragmentSalonSearchBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

/**
 * List fragment for the salon search top screen. It delegates its retry UI to NBRetryUIEntity,
 * which supplies initRetryView, addRetryClickListener and showRetry to the code below.
 */
class SalonSearchFragment : AbstractListFragment<FragmentSalonSearchBinding>(), NBRetryUIDelegate by NBRetryUIEntity() {
    companion object {
        const val REQUEST_PERMISSION = 10
        private const val EXTRA_CONDITIONS = "conditions"

        /**
         * Builds the arguments Bundle that originModel reads back under EXTRA_CONDITIONS. The
         * fragment should be created with these arguments, because originModel casts that entry to
         * a non-null SalonSearchConditions.
         */
        fun arguments(conditions: SalonSearchConditions): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_CONDITIONS, conditions)
            return bundle
        }
    }

    /**
     * Automatic page-view logging is disabled. onAfterResume instead turns logging off with
     * manualLogging(false) before its reload and back on only after that reload succeeds.
     */
    override val pv by lazy {
        PV("id.nail-salon.top").also {
            it.disableAutoLogging()
        }
    }

    /**
     * Returns 0, so the spacing between rows comes from the Divider items that ExpandedModel adds
     * explicitly.
     */
    override val dividerSize: Int get() {
        return 0
    }

    /**
     * Created lazily from the conditions stored in the arguments. Its first access runs
     * OriginModel's init, which reads homeFragment.nearBySalons, so that access must happen while
     * the fragment sits under its SalonSearchHomeFragment parent.
     */
    val originModel by lazy {
        OriginModel(safeArguments.getSerializable(EXTRA_CONDITIONS) as SalonSearchConditions)
    }

    /**
     * Single expanded model shared by the adapter (createAdapter) and the register(model) call in
     * onAfterCreateView.
     */
    val model by lazy {
        ExpandedModel(originModel)
    }

    override val recyclerView: RecyclerView get() {
        return binding.mainList
    }

    /**
     * Inflates the layout with no parent. It also hands the included progress and loading layouts
     * to progressHolder and loadingHolder, so those holders exist as soon as the binding does.
     */
    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonSearchBinding {
        return FragmentSalonSearchBinding.inflate(inflater, null, false).also {
            progressHolder = NBProgressHolder(it.includeLayoutProgress)
            loadingHolder = NBLoadingHolder(it.includeLayoutLoading)
        }
    }

    /**
     * The adapter draws its rows straight from ExpandedModel, so every row originates in
     * addExpandedItems.
     */
    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, model)
    }

    /**
     * Maps each row class that addExpandedItems can emit to its holder, so a new row type needs a
     * matching entry here. The timeline models (latest salons, favorite-design practitioners,
     * browsing history) are each registered as a single row, and so are the
     * SearchConditionsHistory entries from historyHelper.
     */
    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.apply {
            register(Section::class.java, SectionHolder)
            register(DividerDisabledSection::class.java, DividerDisabledSectionHolder)
            register(SalonSearchTopShortcutItem::class.java, SalonSearchTopShortcutHolder)
            register(SearchByManicurist::class.java, SearchByManicuristHolder)
            register(PractitionerTimelineBasedOnFavoriteDesign::class.java, PractitionerBasedOnFavoriteDesignHolder)
            register(EditLocation::class.java, EditLocationHolder)
            register(SalonGuid::class.java, SalonGuidHolder)
            register(Underline::class.java, UnderlineHolder)
            register(NearbySalons::class.java, NearbySalonsHolder)
            register(LatestSalonTimeline::class.java, LatestSalonsHolder)
            register(SearchConditionsHistory::class.java, SalonSearchHistoryHolder)
            register(SalonCardReader::class.java, SalonCardReaderHolder)
            register(SearchHistorySection::class.java, SalonSearchHistorySectionHolder)
            register(Divider::class.java, DividerHolder)
            register(ProgressItem::class.java, ProgressItemHolder)
            register(MessageItem::class.java, MessageHolder)
            register(ButtonItem::class.java, ButtonItemHolder)
            register(RetryUI::class.java, RetryUIHolder)
            register(LinkButton::class.java, LinkButtonHolder)
            register(SalonBrowsingHistoryTimeline::class.java, SalonBrowsingHistoryHolder)
            register(NBPoint::class.java, NBPointHolder)
            register(NbLotteryBanner::class.java, NbLotteryBannerHolder)
        }
    }

    /**
     * Wires the retry button, the swipe refresh, the login observer and the lottery dialog
     * observer. The login, lottery and browsing-history observers registered here and in
     * OriginModel's init are removed again in onBeforeDestroy.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // set retry button
        initRetryView(binding.includeButtonRetry)
        // Retry calls reload without refresh, so nothing is reset and the lottery and manicurist
        // loads are simply requested again.
        addRetryClickListener {
            originModel.reload()
        }

        register(model)

        // On login events, originModel.loginObserver resets the favorite-design practitioner
        // loader.
        PelvofenSession.instance {
            it.loginUser.registerObserver(originModel.loginObserver)
        }

        // Pull-to-refresh runs a full reset reload. reload clears isRefreshing on both its failure
        // and its success paths when refreshEnabled is true.
        binding.swipeRefreshMain.setOnRefreshListener {
            originModel.reload(true)
        }

        PelvofenLotteryDialog.observable.registerObserver(lotteryObserver)
    }

    /**
     * Reloads only while the Salon tab is the current tab. Every qualifying resume performs a full
     * reload(true), and post defers it until after the current UI work has finished.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        if (homeActivity.model.currentTab != HomeActivity.Tab.Salon) {
            return
        }
        manualLogging(false)
        post {
            originModel.reload(true, object : AbstractCallback() {
                override fun success() {
                    // Logging is turned back on only from the success callback. Failure leaves it
                    // off, and so does the scheme-word branch in reload, which returns without
                    // calling the callback.
                    manualLogging(true)
                }
            })
        }
    }

    /**
     * Only RESULT_OK results are handled. Action.build may return null, in which case nothing
     * runs; otherwise the action runs against the host HomeActivity.
     */
    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val action = Action.build(requestCode ,resultCode, data)
        action?.execute(homeActivity)
    }

    /**
     * Unregisters the observers that were attached to shared singletons: the lottery dialog
     * observable, the session's login user, and the salon browsing-history storage registered in
     * OriginModel's init.
     */
    override fun onBeforeDestroy() {
        super.onBeforeDestroy()

        // remove observers
        PelvofenLotteryDialog.observable.unregisterObserver(lotteryObserver)
        PelvofenSession.instance {
            it.loginUser.unregisterObserver(originModel.loginObserver)
        }
        BrowsingHistoryStorage.instance().salon.unregisterObserver(originModel.browsingHistoryObserver)
    }

    /**
     * When the lottery dialog notifies, the swipe spinner is shown manually and a full reload is
     * run. Because refreshEnabled is true, reload clears the spinner again once it succeeds or
     * fails.
     */
    private val lotteryObserver = AbstractObserver(this) {
        binding.swipeRefreshMain.isRefreshing = true
        // 抽選券を取得
        originModel.reload(true)
    }

    /**
     * Resolves the parent home fragment on every call. The cast throws if the parent chain does
     * not yield a SalonSearchHomeFragment.
     */
    val homeFragment: SalonSearchHomeFragment
        get() = getHomeFragment(parentFragment) as SalonSearchHomeFragment

    /**
     * Opens the conditions dialog. A search in the dialog is wrapped in a new
     * SalonSearchConditions and sent to onSearch. On dismiss, the dialog's own conditions are
     * reset from the ones passed in and the list is redrawn, so edits made without searching do
     * not linger in the dialog.
     */
    fun showOtherSearchConditions(conditions: SalonSearchConditions, focus: SalonSearchConditionsDialog.Focus? = null) {
        val dialog = SalonSearchConditionsDialog.show(conditions, focus,this)
        dialog.setOnSearch {
            old->
            onSearch(SalonSearchConditions(old))
        }
        dialog.setDismissCallback {
            dialog.conditions.set(conditions)
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Optionally overwrites the model's conditions in place. It then stores them in the arguments,
     * so a recreated fragment's originModel starts from them, and opens the search results with
     * allClearEnabled.
     */
    fun onSearch(newConditions: SalonSearchConditions? = null) {
        if (newConditions != null) {
            originModel.conditions.set(newConditions)
        }
        safeArguments.putSerializable(EXTRA_CONDITIONS, originModel.conditions)
        homeFragment.replaceForSearch(originModel.conditions, allClearEnabled = true)
    }

    /**
     * Practitioner-search overload. Callers can pass their own screen name;
     * practitionerLinkClicked does this, while other callers get the default.
     */
    fun onSearch(newConditions: PractitionerSearchConditions = PractitionerSearchConditions(), screenName: String = "ネイリストの特徴から探す") {
        homeFragment.replaceForSearch(newConditions, screenName, allClearEnabled = true)
    }

    /**
     * Carries the logged-in user's data, or null. addExpandedItems reads its available NB points,
     * showing 0 when the user is null.
     */
    inner class OriginItem(val user: LoginUser.UserData?): Observable() {
    }
    /**
     * Holds zero or one OriginItem: only a successful conditions fetch in reload adds an item, and
     * it clears the list first. It also owns the search conditions and every sub-loader whose
     * state decides which rows appear.
     */
    inner class OriginModel(val conditions: SalonSearchConditions) : ListModel<OriginItem>() {
        /**
         * When the location request callback reports success, the whole list is redrawn. The geo
         * branch of reload triggers this request through a post.
         */
        private val locationPermissionRequest = NBLocationManager.getPermissionRequest(this@SalonSearchFragment, object : ResultCallback<Location>() {
            override fun success() {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        })

        // 抽選券
        val lotteryBanner = NbLotteryBanner()
        /**
         * Banner loader. Its request is cancelable through the fragment and its reloadState drives
         * the banner rows. On success the banner data is set before notifySuccess, so the Success
         * branch in addExpandedItems always has it. reload(true) resets the loader before
         * requesting it again.
         */
        val lotteryBannerLoader = ReloadOnlyOnceForModel(lotteryBanner, reloadable =
        ReloadEntity { callback ->
            LotteryCanDraw.api.call(
                LotteryCanDraw.Request(CoreModelsUsersNBPointLotteryCampaign.LOTTERY_202410),
                cancelable = this@SalonSearchFragment
            ).success {
                lotteryBanner.set(it)
                callback.notifySuccess()
            }.error {
                callback.notifyFailure()
            }
        })

        // 検索履歴
        val historyHelper = SearchHistoryHelper()

        // ネイリストキーワード
        val searchByManicurist = SearchByManicurist()

        // 最新サロン
        val latestSalonsLoader = ReloadOnlyOnceForListModel(SalonTimelineDictionary.instance().get(LatestSalonTimeline.bundle()) as LatestSalonTimeline)

        // お好きなデザインのおすすめネイリスト
        val practitionerBasedOnFavoriteDesignLoader = ReloadOnlyOnceForListModel(PractitionerTimelineDictionary.instance().get(PractitionerTimelineBasedOnFavoriteDesign.bundle()) as PractitionerTimelineBasedOnFavoriteDesign)

        // 閲覧履歴
        val salonBrowsingHistoryLoader = ReloadOnlyOnceForListModel(SalonTimelineDictionary.instance().get(SalonTimeline.bundle("salon_browsing_history_timeline")) as SalonBrowsingHistoryTimeline)

        /**
         * Built lazily as an EventObserver filtered to LoginEvent. The callback resets the
         * favorite-design practitioner loader so its recommendations are requested again. The
         * unchecked cast is needed because the observer's _callback field is typed for Any events.
         */
        val loginObserver: EventObserver by lazy {
            val callback = EventCallback<LoginEvent>(this@SalonSearchFragment) { _, _ ->
                practitionerBasedOnFavoriteDesignLoader.reset()
            }
            EventObserver().apply {
                eventClass = LoginEvent::class.java
                @Suppress("UNCHECKED_CAST")
                _callback = callback as AbstractEventCallback<Any>
            }
        }

        /**
         * Runs when the shared salon browsing-history storage changes. It resets the history
         * loader and its cancel state, then calls notifyUpdate so ExpandedModel rebuilds. It locks
         * the same OriginModel monitor that reload uses to consume the scheme word.
         */
        val browsingHistoryObserver = AbstractObserver(this@SalonSearchFragment) {
            synchronized(this@OriginModel) {
                salonBrowsingHistoryLoader.reset()
                salonBrowsingHistoryLoader.model.resetCancel()
                this@OriginModel.notifyUpdate()
            }
        }


        /**
         * Registers OriginModel as an observer of each sub-loader, so their changes can reach this
         * model, and registers the models and masters the fragment also depends on. loadConditions
         * runs last, after the loaders exist, because it writes area conditions into them.
         */
        init {
            lotteryBannerLoader.registerObserver(this)

            historyHelper.registerObserver(this)

            searchByManicurist.registerObserver(this)

            practitionerBasedOnFavoriteDesignLoader.registerObserver(this)
            latestSalonsLoader.registerObserver(this)
            salonBrowsingHistoryLoader.registerObserver(this)
            BrowsingHistoryStorage.instance().salon.registerObserver(browsingHistoryObserver)

            // Reads homeFragment during construction, which is why originModel must first be
            // touched while the parent fragment is attached.
            this@SalonSearchFragment.register(homeFragment.nearBySalons)
            this@SalonSearchFragment.register(practitionerBasedOnFavoriteDesignLoader.model)
            this@SalonSearchFragment.register(latestSalonsLoader.model)
            this@SalonSearchFragment.register(SearchConditionMaster.instance())
            this@SalonSearchFragment.register(RegionsWithPrefectures.instance())

            loadConditions()
        }

        /**
         * 保存されている検索情報の取得
         */
        private fun getLatestHistory(): SearchConditionsHistory? {
            // Returns the first row of the stored salon search history, or null when getAll
            // returns null or the cursor is empty. The database and cursor are both closed by use,
            // and return@use leaves only the cursor block, so history keeps whatever was read.
            var history: SearchConditionsHistory? = null
            historyHelper.db.use {
                salonHistoryHelper.getAll()
                    ?.use { cursor ->
                        if (!cursor.moveToFirst()) return@use

                        history = SearchConditionsHistory(
                            cursor.getInt(cursor.getColumnIndexOrThrow("salon_search_history_id")),
                            cursor.getString(cursor.getColumnIndexOrThrow("salon_search_history_title")),
                            cursor.getString(cursor.getColumnIndexOrThrow("salon_search_history_query")),
                        )
                    }
            }
            return history
        }

        /**
         * Rebuilds the conditions from scratch. They are reset first, then set from the latest
         * saved history query if there is one, then their area is overwritten by the area saved in
         * prefs. Example: with a saved area and a latest-salons model that already has an area,
         * the latest-salons model keeps its own area while conditions take the saved one. A
         * refresh resets both loader areas first, so the saved area then reaches them too.
         */
        private fun loadConditions() {
            conditions.allReset()

            getLatestHistory()?.query?.let {
                val keep = SalonSearchConditions(it)
                conditions.set(keep)
            }

            (prefs.selectedAreaQuery)?.let {
                val areaConditions = SalonSearchConditions(it)
                if (!practitionerBasedOnFavoriteDesignLoader.model.conditions.hasArea) {
                    practitionerBasedOnFavoriteDesignLoader.model.conditions.setArea(areaConditions)
                }
                if (!latestSalonsLoader.model.conditions.hasArea) {
                    latestSalonsLoader.model.conditions.setArea(areaConditions)
                }
                conditions.setArea(areaConditions)
            }
        }

        override fun removeAt(index: Int): OriginItem {
            return super.removeAt(index)
        }

        /**
         * With refreshEnabled it first resets the session's user data, the lottery and manicurist
         * data, the three timeline loaders and their area conditions, then rebuilds the
         * conditions. Every call then loads the lottery and manicurist data. After that, a pending
         * scheme word is either acted on or the conditions are fetched and the single origin item
         * is rebuilt.
         */
        fun reload(refreshEnabled: Boolean = false, callback: AbstractCallback? = null) {
            if (refreshEnabled) {
                // ログイン情報
                PelvofenSession.instance {
                    it.loginUser.clear()
                }

                // 抽選券
                lotteryBannerLoader.reset()

                // ネイリストキーワード
                searchByManicurist.clear()

                // 抽選券
                lotteryBannerLoader.reset()

                // お好きなデザインのおすすめネイリスト
                practitionerBasedOnFavoriteDesignLoader.apply {
                    reset()
                    model.apply {
                        conditions.resetArea()
                        resetCancel()
                    }
                }

                // 最新サロン
                latestSalonsLoader.apply {
                    reset()
                    model.apply {
                        conditions.resetArea()
                        resetCancel()
                    }
                }

                // 閲覧履歴
                salonBrowsingHistoryLoader.apply {
                    reset()
                    model.resetCancel()
                }

                // もろもろの検索条件やテキストをクリア
                loadConditions()
            }

            // Related keywords are cleared on every reload, including a plain retry.
            conditions.relatedKeywords.clear()

            this@SalonSearchFragment.showLoading("データ取得中…")
            // Each task gets its own MainScope async, so both loads start before either is
            // awaited. The order of the awaits below does not affect this.
            val task0 = MainScope().async {
                // 抽選券を取得
                originModel.lotteryBannerLoader.requestReloadAndWait()
            }
            val task1 = MainScope().async {
                originModel.searchByManicurist.reload()
            }
            launch({
                task1.await()
                task0.await()
            }) {
                // If the awaited loads report failure, the swipe spinner (for refresh reloads),
                // the loading indicator and retry are handled here, and the rest of the reload is
                // skipped.
                if (!it) {
                    if (refreshEnabled) {
                        binding.swipeRefreshMain.isRefreshing = false
                    }
                    this@SalonSearchFragment.hideLoading()
                    this@SalonSearchFragment.showRetry()
                    return@launch
                }

                if (refreshEnabled) {
                    binding.swipeRefreshMain.isRefreshing = false
                }

                // 保存ワードを取得する
                historyHelper.loadSalon()

                // 外部からのキーワード
                val word = synchronized(this@OriginModel) {
                    this@SalonSearchFragment.homeFragment.safeArguments.getString("pelvofen_scheme", "").apply {
                        this@SalonSearchFragment.homeFragment.safeArguments.remove("pelvofen_scheme")
                    }
                }!!
                // A parsed word redirects instead of rebuilding the list. If the fragment has
                // already paused, the word is put back into the arguments so that the next reload
                // handles it.
                parseCondition(word)?.let {
                    if (this@SalonSearchFragment.isPauseDone) {
                        this@SalonSearchFragment.homeFragment.safeArguments.putString("pelvofen_scheme", word)
                        this@SalonSearchFragment.hideLoading()
                        return@launch
                    }
                    this@SalonSearchFragment.hideLoading()
                    // エリア変更
                    if (Uri.parse(word)?.fragment == "geo") {
                        when (it) {
                            is SalonSearchConditions -> {
                                this@SalonSearchFragment.homeFragment.salonTimelineModel?.conditions?.set(it)
                            }

                            is PractitionerSearchConditions -> {
                                this@SalonSearchFragment.homeFragment.practitionerTimelineModel?.conditions?.set(it)
                            }

                            else -> {}
                        }
                        this@SalonSearchFragment.post{ NBLocationManager.requestPermission(locationPermissionRequest) }
                    } else {
                        when (it) {
                            is SalonSearchConditions -> {
                                this@SalonSearchFragment.homeFragment.replaceForSearch(it, allClearEnabled = true)
                            }
                            is PractitionerSearchConditions -> {
                                this@SalonSearchFragment.homeFragment.replaceForSearch(it, allClearEnabled = true)
                            }
                            else -> {}
                        }
                    }
                    // The conditions fetch and the callback are both skipped on this path, so the
                    // list keeps its previous rows.
                    return@launch
                }

                // On success the origin list is cleared and given one item built from the
                // session's current user data, then the caller's callback is notified. On failure
                // the retry UI is shown and the callback reports failure.
                conditions.fetch(this@SalonSearchFragment, object : AbstractCallback() {
                    override fun success() {
                        this@SalonSearchFragment.hideLoading()
                        this@OriginModel.clear()
                        PelvofenSession.instance { session ->
                            this@OriginModel.add(OriginItem(session.loginUser.userData))
                            // The expanded model rebuilds on notifyUpdate only (it ignores the add event).
                            this@OriginModel.notifyUpdate()
                        }
                        callback?.notifySuccess()
                    }

                    override fun failure() {
                        this@SalonSearchFragment.hideLoading()
                        this@SalonSearchFragment.showRetry()
                        callback?.notifyFailure()
                    }
                })
            }
        }

        /**
         * Returns null for an empty word without touching any state. Otherwise it resets both home
         * timeline models' conditions before parsing. A word matching the practitioner_search
         * pattern becomes PractitionerSearchConditions; any other word becomes
         * SalonSearchConditions, and both are filled from the word by setFromUri.
         */
        private fun parseCondition(word: String): CommonConditionsToSalons? {
            if (word.isEmpty()) return null
            this@SalonSearchFragment.homeFragment.practitionerTimelineModel?.conditions?.allReset()
            this@SalonSearchFragment.homeFragment.salonTimelineModel?.conditions?.allReset()

            return if ((".*practitioner_search?.+".toRegex()).find(word) != null) {
                PractitionerSearchConditions().apply { setFromUri(word) }
            } else {
                SalonSearchConditions().apply { setFromUri(word) }
            }

        }
    }

    /**
     * Expands the origin model into display rows, using handlerToAudible as the notification
     * handler. Request cancellation and timeline restoring are delegated, and the restore entity
     * reads the fragment's arguments through a lambda each time it needs them.
     */
    inner class ExpandedModel(originModel: OriginModel) : ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible),
        RequestCancelable by RequestCancelEntity(),
        TimelineRestorable by TimelineRestoreEntity({ arguments }) {
        // Emits all the screen's rows in a fixed order for the one origin item: the NB point card,
        // shortcuts, the lottery banner, the location editor, browsing history, latest salons,
        // recommended practitioners, manicurist keywords, the guide, nearby salons, saved searches
        // and the card reader. Each loader-backed section picks progress, content or retry rows
        // from its ReloadState.
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            // nbポイントのカード
            adder.add(NBPoint(originItem.user?.availableNbPoint ?: 0))

            // Shortcuts
            adder.add(SalonSearchTopShortcutItem(originModel.conditions))

            // Still and Reloading show a progress row and Failure shows a retry row bound to this
            // loader. On Success the banner and its divider appear only when displayEnabled is
            // true; otherwise the section adds nothing.
            when (originModel.lotteryBannerLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading ->{
                    adder.add(ProgressItem(originModel.lotteryBannerLoader))
                    adder.add(Divider(16, R.color.surface_light_gray))
                }

                ReloadState.Success ->{
                    if (originModel.lotteryBanner.displayEnabled) {
                        adder.add(originModel.lotteryBanner)
                        adder.add(Divider(16, R.color.surface_light_gray))
                    }
                }

                ReloadState.Failure -> {
                    adder.add(RetryUI(loader = originModel.lotteryBannerLoader))
                    adder.add(Divider(16, R.color.surface_light_gray))
                }
            }

            adder.add(EditLocation(originModel.conditions))

            // RecentBrowsing
            val browsingHistoryLoader = originModel.salonBrowsingHistoryLoader
            adder.add(DividerDisabledSection("最近見たサロン"))
            // On Success an empty history shows a centered message. A non-empty history shows the
            // timeline plus a link that opens the full browsing-history fragment.
            when (browsingHistoryLoader.reloadState) {
                ReloadState.Still, ReloadState.Reloading ->
                    adder.add(ProgressItem(browsingHistoryLoader))

                ReloadState.Success -> {
                    if (browsingHistoryLoader.model.isEmpty()) {
                        adder.add(MessageItem("閲覧履歴はありません", custom = {
                            setTextColor(ViewUtil.getColor(R.color.text_light))
                            gravity = Gravity.CENTER
                            setBackgroundColor(ViewUtil.getColor(R.color.light))
                        }))
                    } else {
                        adder.add(browsingHistoryLoader.model)
                        adder.add(LinkButton(
                            "閲覧履歴をもっと見る",
                            R.color.surface_white,
                            {
                                this@SalonSearchFragment.replaceFragment(SalonBrowsingHistoryFragment::class.java, SalonBrowsingHistoryFragment.arguments())
                            }
                        ))
                    }
                }

                ReloadState.Failure -> {
                    adder.add(RetryUI(loader = browsingHistoryLoader))
                }
            }

            adder.add(Divider(16, R.color.surface_light_gray))

            // LatestSalons
            val latestSalons = originModel.latestSalonsLoader
            // The divider and header are added inside each branch, so a successful but empty
            // result drops the whole latest-salons section, header included.
            when (latestSalons.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(Divider(16, R.color.surface_light_gray))
                    adder.add(DividerDisabledSection("新着サロン"))
                    adder.add(ProgressItem(latestSalons))
                }
                ReloadState.Success -> {
                    if (latestSalons.model.isNotEmpty()) {
                        adder.add(Divider(16, R.color.surface_light_gray))
                        adder.add(DividerDisabledSection("新着サロン"))
                        adder.add(latestSalons.model)
                        adder.add(LinkButton(
                            "新着サロンをもっと見る",
                            R.color.surface_white,
                            {

                                FirebaseManager.Event.send(FirebaseManager.Event.SalonSearchTopCheckIn)
                                homeFragment.replaceForSearch(
                                    SalonSearchConditions().apply {
                                        set(latestSalons.model.conditions)
                                        // Copies the latest-salons conditions into a new object
                                        // and sets the recommended order on it, so the loader's
                                        // own conditions stay unchanged when the search opens.
                                        order = OrderManager.instance().salonOrder(OrderManager.SalonOrder.Recommend)
                                    }
                                )
                            }
                        ))
                    }
                }
                ReloadState.Failure -> {
                    adder.add(Divider(16, R.color.surface_light_gray))
                    adder.add(DividerDisabledSection("新着サロン"))
                    adder.add(RetryUI(loader = originModel.latestSalonsLoader))
                }
            }

            // FavoriteDesignPractitioner
            adder.add(Divider(16, R.color.surface_light_gray))
            val favoriteDesignPractitioner = originModel.practitionerBasedOnFavoriteDesignLoader
            // A successful but empty result shows a hint message and a button that switches the
            // home activity to the Design tab instead of an empty list.
            when (favoriteDesignPractitioner.reloadState) {
                ReloadState.Still, ReloadState.Reloading -> {
                    adder.add(DividerDisabledSection("おすすめネイリスト"))
                    adder.add(ProgressItem(favoriteDesignPractitioner))
                }
                ReloadState.Success -> {
                    if (favoriteDesignPractitioner.model.isNotEmpty()) {
                        adder.add(DividerDisabledSection("おすすめネイリスト"))
                        adder.add(favoriteDesignPractitioner.model)
                        adder.add(LinkButton(
                            "ネイリストをもっと見る",
                            R.color.surface_white,
                            {
                                practitionerLinkClicked(this@SalonSearchFragment, favoriteDesignPractitioner)
                            }
                        ))
                    } else {
                        adder.add(DividerDisabledSection("おすすめネイリスト"))
                        adder.add(MessageItem("デザインにいいね♡や保存をすると\n好みに基づいたおすすめネイリストを表示します", custom = {
                            setTextColor(ViewUtil.getColor(R.color.secondary_500))
                            gravity = Gravity.CENTER
                            setBackgroundColor(ViewUtil.getColor(R.color.light))
                        }))
                        adder.add(ButtonItem(
                            "デザインを探す",
                            onClickCallback = {
                                homeFragment.homeActivity?.model?.selectedMenu(HomeActivity.Tab.Design.id, false)
                            },
                            backgroundColorId = R.color.light
                        ))
                    }
                }
                ReloadState.Failure -> {
                    adder.add(DividerDisabledSection("おすすめネイリスト"))
                    adder.add(RetryUI(loader = originModel.practitionerBasedOnFavoriteDesignLoader))
                }
            }

            // Manicurist
            adder.add(Divider(16, R.color.surface_light_gray))
            // If the keywords are empty, a reload is requested and the section is left out of this
            // pass. OriginModel is registered in its init as an observer of searchByManicurist.
            if (originModel.searchByManicurist.isNotEmpty()) {
                adder.add(DividerDisabledSection("ネイリストの特徴から探す"))
                adder.add(originModel.searchByManicurist)
                adder.add(Divider(16, R.color.surface_light_gray))
            } else {
                originModel.searchByManicurist.reload()
            }

            // Guid
            adder.add(SalonGuid())


            // NearBySalons
            adder.add(Divider(16, R.color.surface_light_gray))
            adder.add(DividerDisabledSection("近くのサロン"))
            // The nearby-salons model belongs to the home fragment and is shared with it rather
            // than owned here.
            adder.add(homeFragment.nearBySalons)

            // History
            adder.add(Divider(16, R.color.surface_light_gray))
            // Adds one row for each saved salon search that historyHelper.loadSalon loaded during
            // reload.
            originModel.historyHelper.salonHistory.forEach {
                adder.add(it)
            }
            adder.add(Divider(16, R.color.surface_light_gray))

            // CardReader
            adder.add(SalonCardReader())
            adder.add(Divider(16, R.color.surface_light_gray))
        }

        // Logs the analytics event, then opens the practitioner search with the loader's current
        // conditions under the recommended-practitioner screen name in place of onSearch's
        // default.
        private fun practitionerLinkClicked(self: SalonSearchFragment, model: ReloadOnlyOnceForListModel<PractitionerTimelineBasedOnFavoriteDesign>) {
            FirebaseManager.Event.send(FirebaseManager.Event.SearchSalonTopPractitionerBasedOnFavoriteDesignList)
            self.onSearch(model.model.conditions, "おすすめネイリスト")
        }
    }
}
