package jp.pelvofen.kotlin.fragment.ranking

import android.content.Intent
import android.os.Bundle
import android.view.View

import java.util.Objects

import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.ranking.RankingConditions
import jp.pelvofen.kotlin.model.ranking.RankingModel
import jp.pelvofen.kotlin.model.ranking.RankingTimelineModel
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.cache.RankingTimelineCache
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.SymmetryDividerGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class RankingTimelineFragment<ItemModel : Record, Model : RankingTimelineModel<ItemModel>, Holder : AbstractHolder<ItemModel, *>> : AbstractRefreshListFragment() {
    /**
     * Read lazily from the arguments built by arguments(). If the entry is missing or not a Tab,
     * the first access throws a NullPointerException with this message.
     */
    val mode: RankingModel.Tab by lazy {
        val arg = safeArguments.getSerializable(ARGS_MODE)
        val rankingMode : RankingModel.Tab? = if (arg is RankingModel.Tab) arg else null
        Objects.requireNonNull(rankingMode,"ranking mode is null.")
    }
    /**
     * Same rule as mode: a missing or wrongly typed entry fails on first access.
     */
    val conditions: RankingConditions by lazy{
        val arg = safeArguments.getSerializable(ARGS_CONDITIONS)
        val conditions  : RankingConditions? = if (arg is RankingConditions) arg else null
        Objects.requireNonNull(conditions, "conditions is null.")
    }

    override val dividerColor: Int
        get() = R.color.light

    protected abstract val emptyMessage: String?

    val model: Model by lazy {
        @Suppress("UNCHECKED_CAST")
        RankingTimelineCache.instance().get(mode, conditions) as Model
    }

    private val task = SingleRequest<Model>(listener = object : SingleRequestReloadable<Model> {
        override fun reload(callback: ResultCallback<Model>) {
            model.paging(callback)
        }
    })

    override fun createAdapter(): AbstractRecyclerAdapter {
        return object : AbstractRecyclerAdapter(holderGenerator, expandedModel){
            override fun notifyAdapterUpdate() {
                onRestoreViewState()
            }
        }
    }
    val expandedModel : ExpandedListModel<Any, ItemModel> by lazy{
        object : ExpandedListModel<Any, ItemModel>(model, handlerToAudible){
            /**
             * Each source item becomes one or more rows: the hooks may insert rows before and
             * after it at the given source position.
             */
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ItemModel) {
                onBeforeAddExpandedItems(adder, position, originItem)
                adder.add(originItem)
                onAfterAddExpandedItems(adder, position, originItem)
            }
        }
    }

    // MARK: - laod data
    fun reload() {
        // Cached data is reused without a request; observers are only notified so the adapter
        // redraws.
        if( !model.isTimelineEmpty()){
            hideRefreshUI()
            model.notifyUpdate()
            return
        }
        showRefreshUI()
        // A fresh load starts at the top so the spinner and first page are visible.
        recyclerView.scrollToPosition(0)
        with(task) {
            success { value -> resultCallback.notifySuccess(value) }
            failure { resultCallback.notifyFailure() }
            execute()
        }
    }

    override fun refreshList() {
        // Clearing first makes reload() see an empty timeline and fetch again.
        model.clear()
        reload()
    }

    override fun firstLoading() {
        super.firstLoading()
        reload()
    }

    override fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onAfterActivityResult(requestCode, resultCode, data)
        val action = Action.build(requestCode, resultCode, data)
        action?.execute(homeActivity as AbstractActivity){
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // model
        model.registerObserver(this)

        // empty view
        setOnClickEmptyStateAction {
            onRefresh()
        }
    }

    /**
     * Loading waits until this tab is the parent's current tab (firstLoadingEnabled is false), so
     * hidden tabs make no requests.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        val parentFragment = parentFragment
        if (parentFragment is RankingFragment && parentFragment.model.currentTab === mode) {
            firstLoading()
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The cached model outlives this view; dropping observers keeps it from notifying a
        // destroyed view.
        model.unregisterAllObserver()
    }

    protected open fun onBeforeAddExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ItemModel){}
    protected open fun onAfterAddExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: ItemModel){}

    override val horizontalCol: Int = 1

    override val verticalCol: Int = 1

    override val dividerSize: Int = 8

    /**
     * Lazy because it needs the adapter already attached to recyclerView.
     */
    override val divider : GridItemDecoration by lazy {
        object : SymmetryDividerGenerator(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize)){
            override val firstTopEnabled: Boolean = false
        }
    }

    override val pv: PV
        get() {
            // For example, key "a" and query "b" give "id.ranking.a?b".
            val pv = PV("id.ranking." + mode.key + "?" + conditions.query)
            pv.disableAutoLogging()
            return pv
        }
    override fun getEmptyStateArguments(): Bundle {
        val bundle = Bundle()
        bundle.putInt("empty_state_icon", R.drawable.ic_icon_menu_ranking)
        bundle.putString("empty_state_message", emptyMessage)
        bundle.putString("empty_state_action", "再読み込み")
        // Twice the toolbar height keeps the empty-state content clear of the bottom.
        bundle.putInt("empty_state_bottom_margin", ViewUtil.getToolbarHeight() * 2)
        return bundle
    }

    override val firstLoadingEnabled: Boolean = false

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_ranking
    }

    companion object {
        private const val ARGS_MODE = "mode"
        private const val ARGS_CONDITIONS = "conditions"

        @JvmStatic
        fun arguments(timelineMode: RankingModel.Tab, conditions: RankingConditions): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(ARGS_MODE, timelineMode)
            bundle.putSerializable(ARGS_CONDITIONS, conditions)
            return bundle
        }
    }
}
