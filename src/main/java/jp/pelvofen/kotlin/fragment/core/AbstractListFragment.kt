/*
 * Base fragment for a RecyclerView list with an empty-state panel and a saved scroll position.
 * Assigning holderGenerator drives setup. Its setter picks the column count from the orientation,
 * installs a fresh adapter, layout manager and grid divider, then lets the subclass register view
 * holders. Loads report through one shared result callback, whose finish step shows or hides the
 * empty state from hasItem. The generator is assigned when the view is created and again on each
 * configuration change, which rebuilds the list while keeping its scroll state.
 */
package jp.pelvofen.kotlin.fragment.core

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.common.ViewState
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.LateInit
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.AnimationDisabledLinearLayoutManager
import jp.pelvofen.kotlin.view.EmptyStateDelegate
import jp.pelvofen.kotlin.view.EmptyStateEntity
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.view.annotation.ById

abstract class AbstractListFragment : HomeChildFragment<Fragment>(), Observer, EmptyStateDelegate {
    /**
     * Holds the empty-state views and their state; the EmptyStateDelegate members below forward to
     * it.
     */
    private val emptyStateEntity: EmptyStateEntity = EmptyStateEntity()

    /**
     * Created on first use and shared by every caller of getResultCallback. finish runs the
     * subclass hook first, so the hook can change the adapter before hasItem decides whether the
     * empty-state panel is shown.
     */
    private val resultCallbackToAudible: ResultCallback<Any> by lazy {
        object :
            ResultCallback<Any>(this) {
            override fun success(response: Any) = onSuccessResultCallback(response)
            override fun failure() = onFailureResultCallback()
            override fun finish() {
                onFinishResultCallback()
                if (hasItem) hideEmptyStateView() else showEmptyStateView()
            }
        }
    }

    override var txtEmptyStateTitle
        get() = emptyStateEntity.txtEmptyStateTitle
        set(value) {
            emptyStateEntity.txtEmptyStateTitle = value
        }

    override var txtEmptyStateMessage
        get() = emptyStateEntity.txtEmptyStateMessage
        set(value) {
            emptyStateEntity.txtEmptyStateMessage = value
        }

    override var imgEmptyStateIcon
        get() = emptyStateEntity.imgEmptyStateIcon
        set(value) {
            emptyStateEntity.imgEmptyStateIcon = value
        }

    override var txtHintMessage
        get() = emptyStateEntity.txtHintMessage
        set(value) {
            emptyStateEntity.txtHintMessage = value
        }

    override var btnEmptyStateAction
        get() = emptyStateEntity.btnEmptyStateAction
        set(value) {
            emptyStateEntity.btnEmptyStateAction = value
        }

    override var layoutEmptyState
        get() = emptyStateEntity.layoutEmptyState
        set(value) {
            emptyStateEntity.layoutEmptyState = value
        }

    override fun initEmptyStateView(v: View, args: Bundle?) = emptyStateEntity.initEmptyStateView(v, args)

    override fun setOnClickEmptyStateAction(callback: () -> Unit) =
        emptyStateEntity.setOnClickEmptyStateAction(callback)

    override fun setOnClickHintTextAction(callback: () -> Unit) =
        emptyStateEntity.setOnClickHintTextAction(callback)

    /**
     * Protected
     */
    protected val recyclerViewIsInitialized
        get() = this::recyclerView.isInitialized
    /**
     * Columns for the current orientation, written only by the holderGenerator setter; with the
     * default verticalCol and horizontalCol this is 1 in portrait and 2 in landscape.
     */
    var mCols = 1
        private set
    /**
     * Each assignment rebuilds the list. The adapter must be set before the divider is first read,
     * because the lazy divider takes its adapter from recyclerView at that moment.
     */
    protected var holderGenerator by object : LateInit<RecyclerItemHolderGenerator<Fragment>>() {
        override fun set(value: RecyclerItemHolderGenerator<Fragment>) {
            super.set(value)

            mCols = if (windowIsVertical) verticalCol else horizontalCol

            recyclerView.adapter = createAdapter()
            recyclerView.layoutManager = layoutManager

            // The same divider object is reused across rebuilds, so its cache is cleared and its
            // column count reset to the new mCols.
            with(divider) {
                clearCache()
                setColumnSize(mCols)
                ViewUtil.getDrawable(
                    R.drawable.divider,
                    ViewUtil.getColor(dividerColor)
                )?.let { setDrawable(it) }
            }

            // A size of 0 or less leaves the divider off the list.
            if (dividerSize > 0) recyclerView.addItemDecoration(divider)

            registerViewHolder(value)
        }
    }
        private set

    /**
     * RecyclerView
     */
    @ById(R.id.main_list)
    lateinit var recyclerView: RecyclerView

    /**
     * Layout
     */
    override fun getLayoutResourceId() = R.layout.fragment_list

    protected open val firstLoadingEnabled = true

    /**
     * Unchecked cast: every type argument returns the same instance, and its success hook receives
     * the response as Any.
     */
    fun <Response> getResultCallback(): ResultCallback<Response> =
        resultCallbackToAudible as ResultCallback<Response>

    /**
     * RecyclerView
     */
    protected open val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledLinearLayoutManager(safeContext, RecyclerView.VERTICAL, false)

    abstract fun createAdapter(): AbstractRecyclerAdapter

    /**
     * Divider
     */
    open val dividerEnabled = true

    open val dividerColor = R.color.light

    open val dividerSize: Int
        get() = 1

    /**
     * Empty state
     */
    open val emptyStateArguments: Bundle? = null

    /**
     * False when no adapter is set or when the adapter has no rows.
     */
    open val hasItem: Boolean
        get() = (0 < (recyclerView.adapter?.itemCount ?: 0))

    override fun hideEmptyStateView() = emptyStateEntity.hideEmptyStateView()
    override fun showEmptyStateView() = emptyStateEntity.showEmptyStateView()

    /**
     * List Restoration
     */
    open val listRestoreEnabled = true

    /**
     * Column Size (水平/垂直モードで自動切り替え)
     */
    open val verticalCol: Int
        get() = 1

    open val horizontalCol: Int
        get() = 2

    /**
     * Built on first access, which happens inside the holderGenerator setter, and keeps the
     * adapter it captured at that time.
     */
    open val divider: GridItemDecoration by lazy {
        GridItemDecoration(recyclerView.adapter as AbstractRecyclerAdapter, mCols, px(dividerSize))
    }

    /**
     * Callback routing
     */
    abstract fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>)

    open protected fun firstLoading() {}

    open protected fun onSuccessResultCallback(response: Any) {}

    open protected fun onFailureResultCallback() {}

    open protected fun onFinishResultCallback() {}

    open protected fun onNotifyUpdate() {}

    /**
     * Runs later through post and drops the update if the fragment is detached or no longer alive
     * by then. The saved list position is reapplied before the subclass hook runs.
     */
    override fun notifyUpdate() = post {
        if (!isAdded || !isAlive) return@post

        onRestoreViewState()
        onNotifyUpdate()
    }

    override fun onPageReselected() {
        // Scrolls back to the first item when this page is selected again.
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Rebuilds the adapter, layout manager and divider while keeping the scroll position. Inside
     * with, layoutManager is the RecyclerView's own, so state is read from the old manager and
     * applied to the one the setter installs.
     */
    protected fun recreateRecyclerView() {
        with(recyclerView) {
            val scrollPos = layoutManager?.onSaveInstanceState()
            // Removed first because the setter adds the same divider again, which would otherwise
            // attach it twice.
            removeItemDecoration(divider)

            holderGenerator =
                RecyclerItemHolderGenerator(layoutInflater) { this@AbstractListFragment }
            layoutManager?.onRestoreInstanceState(scrollPos)
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Triggers the setter, so the adapter and layout manager exist before the restore handlers
        // below use them.
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater) { this@AbstractListFragment }
        initEmptyStateView(itemView, emptyStateArguments)
        // Saves the first visible row and its pixel offset. On restore, unless listRestoreEnabled
        // is false, the adapter is refreshed and the list scrolls back to that row and offset; a
        // missing bundle falls back to row 0 with offset 0.
        setRestoreView(
            mutableListOf(
                ViewState(
                    onSaved = {
                        it.putInt(
                            EXTRA_POSITION,
                            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                                ?: 0
                        )

                        val offset = recyclerView.getChildAt(0)?.let {
                            // Measured from the padding edge. A row scrolled 30px off the top with
                            // no padding gives -30, and scrollToPositionWithOffset reapplies that
                            // exact shift.
                            it.top - recyclerView.paddingTop
                        } ?: 0

                        it.putInt(EXTRA_OFFSET, offset)
                    },
                    onRestore = {
                        if (!listRestoreEnabled) return@ViewState

                        recyclerView.adapter?.notifyDataSetChanged()
                        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                            it?.getInt(EXTRA_POSITION) ?: 0,
                            it?.getInt(EXTRA_OFFSET) ?: 0
                        )
                    }
                )
            )
        )
    }

    override fun onAfterActivityCreated(savedInstanceState: Bundle?) {
        super.onAfterActivityCreated(savedInstanceState)

        // Waits for the list's global layout before calling firstLoading, so loading starts only
        // after the view has been laid out.
        if (firstLoadingEnabled) ViewUtil.addOnGlobalLayoutListener(recyclerView, this) { firstLoading() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rebuilding picks up the column count for the new orientation.
        recreateRecyclerView()
    }

    companion object {
        /**
         * Bundle keys shared by the save and restore handlers above.
         */
        private const val EXTRA_POSITION = "recycler_view_first_visible_item_position"
        private const val EXTRA_OFFSET = "recycler_view_first_visible_item_offset"
    }
}
