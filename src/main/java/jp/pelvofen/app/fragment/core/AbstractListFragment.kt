/*
 * Base for list screens built on a RecyclerView. Assigning holderGenerator rebuilds the adapter,
 * layout manager, column count and divider in one step; this happens once the view is created and
 * again on every configuration change, and the scroll state is kept across the rebuild. Loading
 * results come back through one shared ResultCallback whose finish step shows or hides the
 * empty-state view depending on whether the adapter has items. Full data-set changes are forwarded
 * to onChangeAdapterData. The scroll position is saved on pause, and the adapter is torn down when
 * the view is destroyed.
 */
package jp.pelvofen.app.fragment.core

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.LateInit
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.getTimelineRestorable
import jp.pelvofen.app.util.offset
import jp.pelvofen.app.util.optAdapter
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.NBEmptyStateDelegate
import jp.pelvofen.app.view.common.NBEmptyStateEntity
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.EmptyStateBinding

abstract class AbstractListFragment<V : ViewBinding> : HomeChildFragment<V, Fragment>(),
    NBEmptyStateDelegate {
    companion object {
        /**
         * Bundle key for the saved TimelineState, read and written by the Bundle extensions in
         * AbstractListFragmentKt.
         */
        const val EXTRA_RESTORE_POSITION = "restore_position"
        /**
         * Argument key that setScrollEventObserver removes from arguments as soon as a scroll
         * event arrives.
         */
        const val EXTRA_SCROLL_TARGET_ID = "target_id"
    }

    /**
     * One instance is shared by every caller of getResultCallback, so success, failure and finish
     * from any request all land on the same open hooks below.
     */
    private val resultCallbackToAudible by lazy {
        object : ResultCallback<Any>(this) {
            override fun success(response: Any) {
                onSuccessResultCallback(response)
            }

            override fun failure() {
                onFailureResultCallback()
            }

            override fun finish() {
                onFinishResultCallback()
                // Runs after the subclass hook, so the empty state reflects the adapter as the
                // hook left it; a null adapter counts as empty.
                if (hasItem) {
                    hideEmptyStateView()
                } else {
                    showEmptyStateView()
                }
            }
        }
    }

    /**
     * Only onChanged is overridden, so notifyDataSetChanged reaches onChangeAdapterData while
     * range notifications such as item inserts or removals do not.
     */
    private val adapterDataObserver: RecyclerView.AdapterDataObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // The hook is skipped unless isAlive holds when the change arrives.
                if (isAlive) {
                    onChangeAdapterData()
                }
            }
        }
    }

    protected open val firstLoadingEnabled: Boolean = true
    /**
     * Current column count, chosen only when holderGenerator is assigned; the divider copies it as
     * its column size.
     */
    protected var mCols = 1
        private set
    /**
     * 設定時にアダプタ・レイアウトマネージャ・区切り線を再構築します
     */
    protected var holderGenerator: RecyclerItemHolderGenerator<Fragment> by object :
        LateInit<RecyclerItemHolderGenerator<Fragment>>() {
        // Each assignment rebuilds the list in order: columns first, then adapter, layout manager
        // and divider, and finally view-holder registration for the new generator.
        override fun set(value: RecyclerItemHolderGenerator<Fragment>) {
            super.set(value)
            // With the default values, a vertical window gives 1 column and a horizontal one gives
            // 2.
            mCols = if (windowIsVertical) verticalCol else horizontalCol
            // The observer is moved from the old adapter to the new one, so it stays registered
            // only on the adapter in use.
            recyclerView.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
            recyclerView.adapter = createAdapter().also {
                it.registerAdapterDataObserver(adapterDataObserver)
            }
            // Reads the open layoutManager getter, which builds a fresh manager on each read.
            recyclerView.layoutManager = layoutManager
            // The divider is a single lazily created instance reused across rebuilds, so its cache
            // is cleared and its column size updated here.
            divider.clearCache()
            divider.columnSize = mCols
            ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(dividerColor))?.let {
                divider.setDrawable(it)
            }
            // 区切り線
            if (dividerEnabled && dividerSize > 0) {
                recyclerView.addItemDecoration(divider)
            }
            // 必要なViewHolderを登録
            registerViewHolder(value)
        }
    }
        private set
    open val listRestoreEnabled: Boolean = true
    abstract val recyclerView: RecyclerView
    open val dividerColor: Int = R.color.light
    open val dividerSize: Int = 1
    open val dividerEnabled: Boolean = true
    /**
     * Created on first use with the column count at that moment; the adapter is passed as a lambda
     * so the decoration reaches whichever adapter is current.
     */
    open val divider: GridItemDecoration by lazy {
        GridItemDecoration(mCols, px(dividerSize)) { recyclerView.safeAdapter() }
    }

    init {
        // Gives every instance a non-null arguments Bundle, so extras such as the scroll target id
        // can be stored and removed without creating one first.
        arguments = Bundle()
    }

    /**
     * Returns the shared callback under whatever response type the caller asks for; the cast is
     * unchecked, and success receives the response as Any.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Response> getResultCallback(): ResultCallback<Response> {
        return resultCallbackToAudible as ResultCallback<Response>
    }

    /**
     * スクロール位置を保ったままRecyclerViewの構成を再生成する
     */
    protected fun recreateRecyclerView() {
        // The state is saved from the old manager before the rebuild replaces it, then restored
        // into the new manager, keeping the scroll position across a rotation.
        val layoutManager = recyclerView.layoutManager
        val restoreState = layoutManager?.onSaveInstanceState()
        // Removed first because the holderGenerator setter adds the divider again.
        recyclerView.removeItemDecoration(divider)
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater, { this@AbstractListFragment })
        recyclerView.layoutManager?.onRestoreInstanceState(restoreState)
    }

    /**
     * The default is a vertical, non-reversed linear manager; each read creates a new instance,
     * which the setter assigns.
     */
    protected open val layoutManager: RecyclerView.LayoutManager
        @CallSuper get() {
            return AnimationDisabledLinearLayoutManager(safeContext, 1, false)
        }

    open val verticalCol: Int = 1
    open val horizontalCol: Int = 2

    open val hasItem: Boolean
        get() = (recyclerView.adapter?.itemCount ?: 0) > 0

    /**
     * Reselecting the page scrolls smoothly back to the first item.
     */
    open override fun onPageReselected() {
        recyclerView.smoothScrollToPosition(0)
    }

    @CallSuper
    open override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Assigning the generator here builds the adapter and layout as soon as the view exists.
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater, { this@AbstractListFragment })
    }

    @CallSuper
    open override fun onAfterActivityCreated(savedInstanceState: Bundle?) {
        super.onAfterActivityCreated(savedInstanceState)
        // レイアウト完了後に実行されるようにする
        if (firstLoadingEnabled) {
            // Deferring to a global layout pass means firstLoading runs after the list has been
            // measured; when firstLoadingEnabled is false, it is not called from here.
            ViewUtil.addOnGlobalLayoutListener(recyclerView, this) { firstLoading() }
        }
    }

    open override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the list so the column count follows the new orientation.
        recreateRecyclerView()
    }

    // アダプタを生成
    abstract fun createAdapter(): AbstractRecyclerAdapter

    // RecyclerView で使う ViewHolder を登録
    abstract fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>)

    // 初回読み込み処理
    protected open fun firstLoading() {
        // DO NOTHING
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids are saved too, while other managers
     * skip saving. The first visible position and its pixel offset go to the timeline restorable
     * if the view has one.
     */
    open override fun onBeforePause() {
        super.onBeforePause()
        // 戻った時にスクロール位置を復元しやすくする
        val lm = recyclerView.layoutManager as? LinearLayoutManager
        if (lm != null) {
            recyclerView.getTimelineRestorable()?.putRestoreState(
                lm.findFirstVisibleItemPosition(),
                recyclerView.offset()
            )
        }
    }

    @CallSuper
    open override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // The adapter's own cleanup runs first, then the observer is detached, then the adapter is
        // cleared so the RecyclerView no longer holds it.
        recyclerView.optAdapter()?.onDestroy()
        recyclerView.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        recyclerView.adapter = null
    }

    protected open fun onSuccessResultCallback(response: Any) {
        // DO NOTHING
    }

    protected open fun onFailureResultCallback() {
        // DO NOTHING
    }

    protected open fun onFinishResultCallback() {
        // DO NOTHING
    }

    // region EmptyState
    private val emptyStateDelegate = NBEmptyStateEntity()
    /**
     * Every empty-state call is forwarded to one NBEmptyStateEntity, which initEmptyStateView
     * binds to the layout.
     */
    override fun getLayoutEmptyState(): View? = emptyStateDelegate.getLayoutEmptyState()
    override fun getImgEmptyStateIcon(): ImageView? = emptyStateDelegate.getImgEmptyStateIcon()
    override fun getTxtEmptyStateTitle(): TextView? = emptyStateDelegate.getTxtEmptyStateTitle()
    override fun getTxtEmptyStateMessage(): TextView? = emptyStateDelegate.getTxtEmptyStateMessage()
    override fun getBtnEmptyStateAction(): NbButton? = emptyStateDelegate.getBtnEmptyStateAction()
    override fun getTxtHintMessage(): TextView? = emptyStateDelegate.getTxtHintMessage()

    open val emptyStateArguments: Bundle? = null

    override fun setOnClickEmptyStateAction(callback: () -> Unit) {
        emptyStateDelegate.setOnClickEmptyStateAction(callback)
    }

    override fun setOnClickHintTextAction(callback: () -> Unit) {
        emptyStateDelegate.setOnClickHintTextAction(callback)
    }

    override fun initEmptyStateView(binding: EmptyStateBinding, args: Bundle?) {
        emptyStateDelegate.initEmptyStateView(binding, args)
    }

    override fun showEmptyStateView() {
        emptyStateDelegate.showEmptyStateView()
    }

    override fun hideEmptyStateView() {
        emptyStateDelegate.hideEmptyStateView()
    }

    override fun putDefaultEmptyIconProperty(iconId: Int, args: Bundle) {
        emptyStateDelegate.putDefaultEmptyIconProperty(iconId, args)
    }

    // endregion EmptyState

    protected open fun onChangeAdapterData() {

    }
}
