/*
 * Drives a salon search screen: it lists the current conditions, a guide, browsed and nearby
 * salons, saved search history and a card reader row, and swaps them for keyword candidates while
 * the user types. OriginModel holds one placeholder item, and ExpandedModel expands that item into
 * every visible row. KeywordsModel and the history helper both notify one shared observer, which
 * reloads OriginModel so the rows can be rebuilt. A reload first fetches two pieces of master
 * data, then either forwards a pending scheme straight to a search or loads the latest history
 * entry. Every search goes through onSearch, which saves the conditions into the arguments and
 * hands them to the home fragment.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.salon.search.GetSalonSearchKeywordCandidates
import jp.pelvofen.kotlin.api.salon.search.GetSearchConditionMaster
import jp.pelvofen.kotlin.api.salon.search.RegionsWithPrefectures
import jp.pelvofen.kotlin.api.salon.search.SearchConditionMaster
import jp.pelvofen.kotlin.fragment.AbstractConditionsFragment
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.SearchConditionsHistory
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region
import jp.pelvofen.kotlin.model.salon.search.BrowsingSalons
import jp.pelvofen.kotlin.model.salon.search.NearbySalons
import jp.pelvofen.kotlin.util.BrowsingHistoryStorage
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.RetryUIDelegate
import jp.pelvofen.kotlin.util.RetryUIEntity
import jp.pelvofen.kotlin.util.SearchHistoryHelper
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.Divider
import jp.pelvofen.kotlin.view.adapter.binder.DividerHolder
import jp.pelvofen.kotlin.view.binder.SalonSearchHistorySectionHolder
import jp.pelvofen.kotlin.view.binder.SearchHistorySection
import jp.pelvofen.kotlin.view.binder.salon.search.BrowsingSalonsHolder
import jp.pelvofen.kotlin.view.binder.salon.search.KeywordChoicesHolder
import jp.pelvofen.kotlin.view.binder.salon.search.NearbySalonsHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonCardReader
import jp.pelvofen.kotlin.view.binder.salon.search.SalonCardReaderHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonGuid
import jp.pelvofen.kotlin.view.binder.salon.search.SalonGuidHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchConditionsHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchHistoryHolder
import jp.pelvofen.kotlin.view.binder.salon.search.SalonSearchKeyword

class SalonSearchFragment : AbstractConditionsFragment<SalonSearchConditions>(), RetryUIDelegate {
    private val retryUIEntity = RetryUIEntity()
    /**
     * The page-view object is created with automatic logging disabled; onAfterResume calls
     * manualLogging only when the salon tab is current.
     */
    override val pv by lazy { PV("id.nail-salon.top").apply { disableAutoLogging() } }

    /**
     * The cast throws if the parent's home fragment is missing or is not a
     * SalonSearchHomeFragment, so this is only usable while attached under that parent.
     */
    val homeFragment: SalonSearchHomeFragment
        get() = parentFragment.getHomeFragment() as SalonSearchHomeFragment

    /**
     * With no argument the current conditions are kept as they are; otherwise they are overwritten
     * first. They are stored under "conditions" in the arguments before the home fragment replaces
     * the screen.
     */
    fun onSearch(newConditions: SalonSearchConditions? = null) {
        newConditions?.let { conditions.set(it) }
        safeArguments.putSerializable("conditions", conditions)
        homeFragment.replaceForSearch(conditions)
    }

    /**
     * Each text change goes straight to the model, which ignores a keyword equal to the previous
     * one, so repeated callbacks with the same text start no extra request.
     */
    private val watcher by lazy {
        object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                model.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Do nothing
            }
        }
    }

    /**
     * Drops the saved "browsing_salons_current_position" entry whenever the salon browsing history
     * reports a change.
     */
    private val browsingSalonsObserver by lazy {
        AbstractObserver(this) {
            safeArguments.remove("browsing_salons_current_position")
        }
    }

    private val originModel by lazy { OriginModel() }

    override val model by lazy { ExpandedModel(originModel) }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_salon_search
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        super.registerViewHolder(manager)
        manager.register(SalonSearchConditions::class.java, SalonSearchConditionsHolder)
        manager.register(SalonGuid::class.java, SalonGuidHolder)
        manager.register(SalonSearchKeyword::class.java, KeywordChoicesHolder)
        manager.register(Underline::class.java, UnderlineHolder)
        manager.register(BrowsingSalons::class.java, BrowsingSalonsHolder)
        manager.register(NearbySalons::class.java, NearbySalonsHolder)
        manager.register(SearchConditionsHistory::class.java, SalonSearchHistoryHolder)
        manager.register(SalonCardReader::class.java, SalonCardReaderHolder)
        manager.register(SearchHistorySection::class.java, SalonSearchHistorySectionHolder)
        manager.register(Divider::class.java, DividerHolder)
    }

    /**
     * The watcher and the browsing-history observer registered here are removed again in
     * onBeforeDestroy.
     */
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        initRetryView(itemView)
        addRetryClickListener { model.reload() }
        model.registerObserver(this)
        BrowsingHistoryStorage.instance().salon.registerObserver(browsingSalonsObserver)
        editKeyword.addTextChangedListener(watcher)
        // Only a non-empty keyword submitted with the search IME action starts a search, using
        // fresh conditions that hold just that keyword. The listener returns true for every
        // action, so the editor's default handling never runs.
        editKeyword.setOnEditorActionListener { v, actionId, _ ->
            val text = v.text.toString()
            if (text.isNotEmpty() && actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch(SalonSearchConditions().apply { setKeyword(text) })
            }
            true
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Reloading is skipped unless the salon tab is the one showing in HomeActivity.
        if (homeActivity.model.currentTab != HomeActivity.Tab.Salon) return
        manualLogging(false)

        model.reload()
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        editKeyword.removeTextChangedListener(watcher)
        BrowsingHistoryStorage.instance().salon.unregisterObserver(browsingSalonsObserver)
    }

    /**
     * All retry UI methods below forward to retryUIEntity, which holds the retry button and its
     * click listener.
     */
    override fun initRetryView(view: View) = retryUIEntity.initRetryView(view)

    override fun setBtnRetry(btnRetry: Button?) = retryUIEntity.setBtnRetry(btnRetry)

    override fun getBtnRetry(): Button? = retryUIEntity.btnRetry

    override fun addRetryClickListener(callback: () -> Unit) = retryUIEntity.addRetryClickListener(callback)

    override fun showRetry() = retryUIEntity.showRetry()

    override fun hideRetry() = retryUIEntity.hideRetry()

    inner class OriginModel : ListModel<Observable>() {
        // Holds a single placeholder item from which ExpandedModel builds all rows.
        fun reload() {
            // The list is cleared and refilled under the lock so that observers are notified with
            // exactly one fresh placeholder.
            synchronized(this) {
                clear()
                add(object : Observable() {})
                notifyUpdate()
            }
        }
    }

    /**
     * Holds the candidates for the latest typed keyword. The enabled flag is true only after a
     * request finishes with at least one candidate.
     */
    inner class KeywordsModel : Record() {
        var enabled = false
            private set
        private val list = mutableListOf<SalonSearchKeyword>()
        private var oldKeyword = ""

        /**
         * Iterates under the same lock that the request callback takes when it fills the list, so
         * readers never see it half filled.
         */
        fun forEach(callback: (item: SalonSearchKeyword) -> Unit) {
            synchronized(this) {
                list.forEach { item ->
                    callback(item)
                }
            }
        }

        fun search(keyword: String) {
            synchronized(this) {
                // A repeated keyword returns here without clearing anything or notifying
                // observers.
                if (oldKeyword == keyword) return
                oldKeyword = keyword

                // Clearing and disabling before the request makes the screen fall back to the
                // normal rows at once. An empty keyword stops after this step, so erasing the text
                // restores those rows without a network call.
                list.clear()
                enabled = false
                notifyUpdate()
            }
            if (keyword.isEmpty()) return

            GetSalonSearchKeywordCandidates(keyword)
                    .success { responses ->
                        synchronized(this) {
                            // Responses for an outdated keyword are dropped. For example, if "ab"
                            // is typed and then "abc", results arriving for "ab" find oldKeyword
                            // equal to "abc" and add nothing.
                            responses.takeIf { oldKeyword == keyword }?.forEach { response ->
                                when {
                                    response.cityId != null -> {
                                        list.add(SalonSearchKeyword(response.label) {
                                            val conditions = SalonSearchConditions()
                                            // Each candidate builds fresh conditions that contain
                                            // only its own id, so earlier conditions are not
                                            // merged into the search.
                                            conditions.cityIds[response.cityId] = ""
                                            onSearch(conditions)
                                        })
                                    }
                                    response.stationId != null -> {
                                        list.add(SalonSearchKeyword(response.label) {
                                            val conditions = SalonSearchConditions()
                                            conditions.stationIds[response.stationId] = ""
                                            onSearch(conditions)
                                        })
                                    }
                                    response.salonId != null -> {
                                        list.add(SalonSearchKeyword(response.label) {
                                            // A salon candidate opens that salon's page directly
                                            // instead of running a search.
                                            this@SalonSearchFragment.replaceFragment(SalonFragment::class.java, SalonFragment.arguments(response.salonId))
                                        })
                                    }
                                    response.prefId != null -> {
                                        list.add(SalonSearchKeyword(response.label) {
                                            val conditions = SalonSearchConditions()
                                            conditions.prefectureIds[response.prefId] = ""
                                            onSearch(conditions)
                                        })
                                    }
                                }
                            }
                        }
                    }
                    .finish {
                        // Runs after the request ends and recomputes enabled from whatever the
                        // list now holds, then notifies the shared observer.
                        synchronized(this) {
                            enabled = list.isNotEmpty()
                            notifyUpdate()
                        }
                    }
                    .execute()
        }
    }

    inner class ExpandedModel(originModel: OriginModel) : ExpandedListModel<Any, Observable>(originModel, handlerToAudible) {
        /**
         * Shared by KeywordsModel and the history helper; each notification rebuilds the single
         * placeholder in OriginModel.
         */
        val observer by lazy {
            AbstractObserver(this@SalonSearchFragment) {
                originModel.reload()
            }
        }
        private val keywordsModel = KeywordsModel()
        val historyHelper = SearchHistoryHelper()
        var latestHistoryConditions: SalonSearchConditions? = null
        /**
         * Both getters read from the home fragment on every access instead of keeping their own
         * copy.
         */
        val browsingSalons: BrowsingSalons
            get() = homeFragment.browsingSalons
        val nearBySalons: NearbySalons
            get() = homeFragment.nearBySalons
        /**
         * Opens the history database and builds a SearchConditionsHistory from the first row of
         * the salon history cursor. It returns null when that cursor is null or has no rows.
         */
        val latestHistory: SearchConditionsHistory?
            get() {
                var result: SearchConditionsHistory? = null
                historyHelper.db.use {
                    salonHistoryHelper.all?.use { all ->
                        all.takeIf { it.moveToFirst() }?.let { cursor ->
                            result = SearchConditionsHistory(
                                    cursor.getInt(cursor.getColumnIndexOrThrow("salon_search_history_id")),
                                    cursor.getString(cursor.getColumnIndexOrThrow("salon_search_history_title")),
                                    cursor.getString(cursor.getColumnIndexOrThrow("salon_search_history_query")))
                        }
                    }
                }
                return result
            }

        init {
            keywordsModel.registerObserver(observer)
            historyHelper.registerObserver(observer)
        }

        fun search(keyword: String) {
            keywordsModel.search(keyword)
        }

        /**
         * Shows progress, then waits for two loads: the search condition master and the regions
         * with their prefectures. Each load only passes its success or failure on to the
         * collection.
         */
        fun reload() {
            showProgress()
            DelayedCollection().apply {
                setHeartbeatSensible(this@SalonSearchFragment)
                addItem(object : Reloadable {
                    override fun reload(callback: AbstractCallback) {
                        SearchConditionMaster.instance().get(object : ResultCallback<GetSearchConditionMaster.Response>(this@SalonSearchFragment) {
                            override fun success(response: GetSearchConditionMaster.Response) {
                                callback.notifySuccess()
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }
                })
                addItem(object : Reloadable {
                    override fun reload(callback: AbstractCallback) {
                        RegionsWithPrefectures.instance().reload(object : ResultCallback<Map<Region, List<Prefecture>?>>(this@SalonSearchFragment) {
                            override fun success(response: Map<Region, List<Prefecture>?>) {
                                callback.notifySuccess()
                            }

                            override fun failure() {
                                callback.notifyFailure()
                            }
                        })
                    }
                })
                ensureAll(object : DelayedCollectionCallback {
                    override fun onLoadComplete(itemCollection: DelayedCollection) {
                        // The scheme is read and then removed from the home fragment's arguments,
                        // so a pending scheme is acted on by one reload only. When none is stored,
                        // the default value is passed to fromUri.
                        val scheme = synchronized(this) {
                            homeFragment.safeArguments.getString("scheme", "").also {
                                homeFragment.safeArguments.remove("scheme")
                            }
                        }
                        val conditions = SalonSearchConditions.fromUri(scheme)
                        // Parsed scheme conditions that are non-empty cause a direct jump to the
                        // search results, provided isPauseDone is false. In every other case the
                        // history is loaded and the normal rows are shown.
                        if (!conditions.isEmpty && !isPauseDone) {
                            hideProgress()
                            homeFragment.replaceForSearch(conditions)
                        } else {
                            historyHelper.loadSalon()
                            latestHistory?.also {
                                // Conditions parsed from the latest history query are fetched.
                                // Success notifies the observer so the rows are rebuilt with them,
                                // and progress is hidden in finish whether the fetch succeeded or
                                // failed.
                                latestHistoryConditions = SalonSearchConditions.fromUri(it.query)
                                latestHistoryConditions?.fetch(object : AbstractCallback(this@SalonSearchFragment) {
                                    override fun success() {
                                        observer.notifyUpdate()
                                    }

                                    override fun failure() {
                                        showRetry()
                                    }

                                    override fun finish() {
                                        hideProgress()
                                    }
                                })
                            } ?: {
                                hideProgress()
                                observer.notifyUpdate()
                            }()
                        }
                    }

                    // A failure of the master data load hides progress and offers the retry
                    // button, whose listener calls reload again.
                    override fun onLoadFailure(itemCollection: DelayedCollection) {
                        hideProgress()
                        showRetry()
                    }
                })
            }
        }

        /**
         * With candidates enabled, the rows are a divider, a "キーワード候補" section and each candidate,
         * and the section is added only for the placeholder at position 0. Otherwise the rows are
         * the divider, conditions, guide, browsed salons, spacing, underline, nearby salons, each
         * history entry, an underline and the card reader.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Observable) {
            adder.add(Divider(16))
            if (keywordsModel.enabled) {
                if (position == 0) {
                    adder.add(Section("キーワード候補"))
                    keywordsModel.forEach { item ->
                        adder.add(item)
                    }
                }
            } else {
                val conditions = this@SalonSearchFragment.conditions
                latestHistoryConditions?.apply {
                    // History conditions fill the fragment's conditions only while those are
                    // empty, so conditions the user has already set are kept.
                    if (conditions.isEmpty) conditions.set(this)
                }
                adder.apply {
                    add(conditions)
                    add(SalonGuid())
                    add(browsingSalons)
                    add(Underline.space(8))
                    add(Underline())
                    add(nearBySalons)
                    historyHelper.salonHistory.forEach { item ->
                        add(item)
                    }
                    add(Underline())
                    add(SalonCardReader())
                }
            }
        }

        /**
         * Unregisters the keywords observer before the base class clears its own observers.
         */
        override fun unregisterAllObserver() {
            keywordsModel.unregisterObserver(observer)
            super.unregisterAllObserver()
        }
    }

    companion object {
        const val REQUEST_PERMISSION = 10
    }
}
