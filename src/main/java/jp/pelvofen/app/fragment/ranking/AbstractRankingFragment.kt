/*
 * Shows one ranking tab as a refreshable list whose rows come from a timeline model and pass
 * through overridable expansion hooks before reaching the adapter. Loading starts in reload. For
 * most tabs it first fetches the ranking dates into the model's conditions, then copies the parent
 * ranking screen's kind, span and date selection into them, and only then pages the timeline.
 * EcRankingFragment skips the date step. The model is taken from RankingTimelineCache by tab; its
 * observers are registered when the view is created and all removed before it is destroyed.
 */
package jp.pelvofen.app.fragment.ranking

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.RankingDates
import jp.pelvofen.app.api.generated.ServicesRankingsSharedRankingTypes
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.Record
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineRestorable
import jp.pelvofen.app.model.common.TimelineState
import jp.pelvofen.app.model.ranking.DesignRanking
import jp.pelvofen.app.model.ranking.RankingConditions
import jp.pelvofen.app.model.ranking.RankingModel
import jp.pelvofen.app.model.ranking.RankingTimelineModel
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.RankingTimelineCache
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.RecyclerViewHeaderBehavior
import jp.pelvofen.app.view.common.SymmetryDividerGenerator
import jp.pelvofen.app.view.ranking.RankingConditionButtonHolder
import jp.pelvofen.databinding.RowRankingConditionsBinding

abstract class AbstractRankingFragment<T : Record, M : RankingTimelineModel<T>, VB: ViewBinding> : AbstractRefreshListFragment<VB>() {

    // Loads the available ranking dates once, unless they are already known.
    private val dateTask: SingleRequest<M> = SingleRequest(reloadable = object : SingleRequestReloadable<M> {
        // Succeeds at once when dates are already present or when no API ranking type has a label
        // equal to tab.key, so such tabs go on to paging with an empty date list. Otherwise the
        // response's lists are appended to conditions.date in order of their keys' labels, and
        // reload later indexes that list by selectedSpanIndex.
        override fun reload(callback: ResultCallback<M>) {
            if (model.conditions.date.isNotEmpty()) {
                callback.notifySuccess(model)
                return
            }
            val apiMode = ServicesRankingsSharedRankingTypes.values()
                    .firstOrNull { value -> value.label == tab.key }
            if (apiMode == null) {
                callback.notifySuccess(model)
                return
            }
            val request = RankingDates.Request(apiMode)
            RankingDates.api.call(request)
                    .success { response ->
                        val list: MutableList<List<String>> = conditions.date
                        list.addAll(response.data.keys.sortedBy { v -> v.label }
                                .map { response.data.getValue(it) })
                        callback.notifySuccess(model)
                    }
                    .error { callback.notifyFailure(it) }
        }

    })
    private val timelineTask = SingleRequest(reloadable = object : SingleRequestReloadable<M> {
        // Paging is left to the model, which reports the result to the callback.
        override fun reload(callback: ResultCallback<M>) {
            model.paging(callback)
        }

    })

    /**
     * Runs before the record itself is added at each list position; the default adds nothing.
     */
    protected open fun onBeforeAddExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: T) {
    }

    /**
     * Counterpart run after the record is added, for rows that follow it.
     */
    protected open fun onAfterAddExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: T) {
    }

    /**
     * Returns false; firstLoading is instead called from onPageSelected when this tab is the
     * parent's current one.
     */
    override val firstLoadingEnabled: Boolean get() {
        return false
    }

    private val headerBehavior: RecyclerViewHeaderBehavior by lazy {RecyclerViewHeaderBehavior(recyclerView, 56, includeRowRankingConditions.root)}

    override val dividerColor: Int = R.color.light

    override val horizontalCol = 1

    override val verticalCol = 1

    override val dividerSize = 8

    protected abstract val includeRowRankingConditions: RowRankingConditionsBinding

    private val buttonHolder: RankingConditionButtonHolder by lazy {RankingConditionButtonHolder(includeRowRankingConditions).also {it.setParentTraceable { this@AbstractRankingFragment }}}

    /**
     * Read from the "mode" argument written by arguments(); a missing or non-Tab value throws
     * NullPointerException on first access.
     */
    val tab: RankingModel.Tab by lazy {safeArguments.getSerializable("mode") as? RankingModel.Tab ?: throw NullPointerException("ranking mode is null.")}

    /**
     * Fetched from RankingTimelineCache by tab with a new RankingConditions and cast unchecked to
     * M, so the cache must hold an M for this tab.
     */
    @Suppress("UNCHECKED_CAST")
    val model: M by lazy {RankingTimelineCache.instance().get(tab, RankingConditions()) as M}

    val conditions: RankingConditions
        get() = model.conditions

    @Suppress("UNCHECKED_CAST")
    val expandedModel: ExpandedListModel<Any, T> by lazy {
        object : ExpandedListModel<Any, T>(model, handlerToAudible), TimelineRestorable {
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, listPos: Int, item: T) {
            onBeforeAddExpandedItems(adder, listPos, item)
            adder.add(item)
            onAfterAddExpandedItems(adder, listPos, item)
        }

        override var restoreState: TimelineState?
            get() = this@AbstractRankingFragment.model.restoreState
            set(restoreState) {
                this@AbstractRankingFragment.model.restoreState = restoreState
            }

        override fun restorePosition(state: TimelineState): Int {
            // Returns the index of the first row that is a DesignRanking whose item value id
            // equals restoreId; when no row matches, it falls back to TimelineRestorable's
            // default.
            return firstOrNull {  data -> ((data as? DesignRanking)?.item?.value?.id == state.restoreId) }?.let{indexOf(it)}
                    ?:super<TimelineRestorable>.restorePosition(state)
        }
    }}

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, expandedModel)
    }

    override val divider: GridItemDecoration by lazy {
        object : SymmetryDividerGenerator(mCols, px(dividerSize), { recyclerView.safeAdapter() }) {
            // No gap is drawn above the first row.
            override val firstTopEnabled: Boolean = false
        }
    }

    val rankingFragment: RankingFragment?
        get() {
            val fragment = parentFragment
            return if (fragment is RankingFragment) {
                fragment
            } else null
        }

    override val pv: PV
        get() {
            // The name combines the tab key and the conditions query, so different conditions log
            // as different pages; auto logging is off, so logging() sets and records it manually.
            val pv = PV("id.ranking." + tab.key + "?" + conditions.getQuery())
            pv.disableAutoLogging()
            return pv
        }

    fun logging() {
        setPV(pv)
        manualLogging(false)
    }

    /**
     * Built fresh on each read with the ranking icon, the subclass's emptyMessage, a reload action
     * label and a bottom margin of twice the toolbar height.
     */
    override val emptyStateArguments: Bundle? get() {
        val arguments = Bundle()
        putDefaultEmptyIconProperty(R.drawable.ic_icon_menu_ranking, arguments)
        arguments.putString("empty_state_message", emptyMessage)
        arguments.putString("empty_state_action", "再読み込み")
        arguments.putInt("empty_state_bottom_margin", ViewUtil.toolbarHeight * 2)
        return arguments
    }

    protected abstract val emptyMessage: String

    fun reload() {
        // Both paths send success and failure to getResultCallback.
        showRefreshUI()
        recyclerView.scrollToPosition(0)
        // This tab type pages directly without a date lookup.
        if (this is EcRankingFragment) {
            timelineTask.success { getResultCallback<Any>().notifySuccess(it) }.failure { getResultCallback<Any>().notifyFailure() }.execute()
        } else {
            dateTask.success {
                // Runs only after dates are loaded, and only if the parent is a RankingFragment.
                rankingFragment?.model?.reflectData { data ->
                    conditions.selectedKindIndex = data.kindIndex
                    conditions.selectedSpanIndex = data.spanIndex
                    // Index of data.date in the selected span's date list, e.g. ["a","b"] with "b"
                    // gives 1. A null date searches for the current time in milliseconds as a
                    // string. A miss returns -1, which max turns into 0.
                    conditions.selectedDateIndex = Math.max(conditions.date[conditions.selectedSpanIndex].indexOf(data.date ?: System.currentTimeMillis().toString()), 0)
                }
                timelineTask.success { getResultCallback<Any>().notifySuccess(it) }.failure { getResultCallback<Any>().notifyFailure() }.execute()
            }.failure { getResultCallback<Any>().notifyFailure() }.execute()
        }
    }

    override fun refreshList() {
        // The model is cleared before reload so paging starts over rather than appending to old
        // rows.
        model.clear()
        reload()
    }

    override fun firstLoading() {
        super.firstLoading()
        // post defers reload until after the current UI work instead of running it inside
        // super.firstLoading.
        post { reload() }
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        // Action.build gives null for results it does not handle; otherwise the list is redrawn
        // after the action runs.
        val action = Action.build(requestCode, resultCode, data)
        if (action != null) {
            action.execute(homeActivity) {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Paired with unregisterAllObserver in onBeforeDestroyView.
        register(model)
        setOnClickEmptyStateAction { onRefresh() }
        // Sets the refresh spinner's end offset to the header's move threshold.
        refreshLayout.setProgressViewOffset(false, 0, headerBehavior.moveThreshold.toInt())
        // Shows the current conditions on the condition buttons.
        buttonHolder.notifyItemChanged(model.conditions)
    }

    override fun onPageSelected() {
        super.onPageSelected()
        rankingFragment?.run {
            // Inside run, model and currentTab belong to the parent, so only the tab it marks as
            // current starts loading.
            if (model.currentTab == this@AbstractRankingFragment.tab) {
                firstLoading()
            }
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        headerBehavior.onDestroy()
        model.unregisterAllObserver()
    }

    companion object {

        @JvmStatic
        fun arguments(timelineMode: RankingModel.Tab): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("mode", timelineMode)
            return bundle
        }
    }
}
