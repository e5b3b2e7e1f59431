/*
 * Base dialog that shows a RecyclerView list whose column count depends on window orientation,
 * with an optional grid divider and an empty-state view. On view creation it sets up the empty
 * state and then assigns holderGenerator, whose setter picks the column count, builds the adapter
 * through createAdapter, installs the layout manager and divider, and finally calls
 * registerViewHolder. A configuration change removes the divider and assigns a new generator,
 * which runs the same rebuild. One shared ResultCallback forwards results to the overridable hooks
 * and, on finish, shows or hides the empty state from the adapter's item count.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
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

abstract class AbstractListModelDialog : AbstractDialog(), EmptyStateDelegate by EmptyStateEntity() {
    /**
     * Passed to initEmptyStateView; null unless a subclass overrides it.
     */
    open val emptyStateArguments: Bundle? = null

    @ById(R.id.main_list)
    lateinit var recyclerView: RecyclerView

    /**
     * Stays 1 until the holderGenerator setter first runs; only that setter changes it.
     */
    protected var mCols: Int = 1
        private set

    open val verticalCol: Int
        get() = 1

    open val horizontalCol: Int
        get() = 2

    open val dividerSize: Int
        get() = 1

    /**
     * Color resource used to tint the divider drawable.
     */
    open val dividerColor: Int = R.color.light

    /**
     * First read happens inside the holderGenerator setter after the adapter is assigned, so the
     * cast sees that adapter; later rebuilds reuse this same instance and only reset it.
     */
    open val divider: GridItemDecoration by lazy {
        GridItemDecoration(recyclerView.adapter as AbstractRecyclerAdapter, mCols,
                px(dividerSize))
    }

    /**
     * The elvis binds tighter than the comparison, so this is (itemCount ?: 0) > 0 and gives false
     * when no adapter is set.
     */
    val hasItem: Boolean
        get() = recyclerView.adapter?.itemCount ?: 0 > 0

    /**
     * One lazily created instance is handed out by every getResultCallback call, whatever Model
     * type is asked for.
     */
    private val resultCallbackToAudible by lazy {
        object : ResultCallback<Any>(this@AbstractListModelDialog) {
            override fun success(response: Any) = onSuccessResultCallback(response)

            override fun failure() = onFailureResultCallback()

            override fun finish() {
                onFinishResultCallback()
                // Checked after the finish hook, so items a subclass adds there decide whether the
                // empty state shows.
                if (hasItem) {
                    hideEmptyStateView()
                } else {
                    showEmptyStateView()
                }
            }
        }
    }

    protected open fun onSuccessResultCallback(response: Any) {}

    protected open fun onFailureResultCallback() {}

    protected open fun onFinishResultCallback() {}

    /**
     * Unchecked cast of the shared Any callback; responses reach onSuccessResultCallback typed as
     * Any.
     */
    fun <Model> getResultCallback(): ResultCallback<Model> = resultCallbackToAudible as ResultCallback<Model>

    abstract fun createAdapter(): AbstractRecyclerAdapter

    // Setting a generator rebuilds the adapter, layout manager and divider for the current orientation
    protected var holderGenerator: RecyclerItemHolderGenerator<DialogFragment> by object : LateInit<RecyclerItemHolderGenerator<DialogFragment>>() {
        override fun set(value: RecyclerItemHolderGenerator<DialogFragment>) {
            super.set(value)
            // With the default values a vertical window gives 1 column and a horizontal one gives
            // 2.
            mCols = if (windowIsVertical) verticalCol else horizontalCol
            recyclerView.adapter = createAdapter()
            // The getter builds a new layout manager on every read.
            recyclerView.layoutManager = layoutManager
            divider.run {
                // Reset before the new column count is applied so the reused decoration matches
                // the new layout.
                clearCache()
                setColumnSize(mCols)
                // If no drawable is returned, the divider's drawable is left unchanged.
                ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(dividerColor))?.run {
                    setDrawable(this)
                }
            }
            // A size of 0 or less leaves the divider off; otherwise its thickness is
            // px(dividerSize).
            if (dividerSize > 0) {
                recyclerView.addItemDecoration(divider)
            }
            // Runs last, after the new adapter and layout manager are in place.
            registerViewHolder(value)
        }
    }
        private set

    abstract fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>)

    protected open val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledLinearLayoutManager(safeContext, RecyclerView.VERTICAL, false)

    fun hasItems(): Boolean = recyclerView.adapter?.itemCount ?: 0 > 0

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Set up before the list so the callback's finish step has a view to show or hide.
        initEmptyStateView(itemView, emptyStateArguments)
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater, { this as? DialogFragment? })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The setter adds the same divider again, so it is removed first to avoid adding it twice.
        recyclerView.removeItemDecoration(divider)
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater, { this as? DialogFragment? })
    }
}
