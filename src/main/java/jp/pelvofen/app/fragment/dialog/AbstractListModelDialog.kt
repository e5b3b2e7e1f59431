/*
 * Base dialog for a list in a RecyclerView that rebuilds adapter, layout manager, column count and
 * divider whenever holderGenerator is assigned, which happens after the view is created and on
 * every configuration change. Subclasses supply the RecyclerView, adapter and holder registration,
 * and may override column counts and divider size and colour. One shared result callback forwards
 * success and failure to overridable hooks and, on finish, toggles the empty-state view by item
 * count.
 */
package jp.pelvofen.app.fragment.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import jp.pelvofen.R
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.LateInit
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.NBEmptyStateDelegate
import jp.pelvofen.app.view.common.NBEmptyStateEntity
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator

/**
 * ダイアログ内で汎用的に使う定型処理をまとめたクラス
 */
abstract class AbstractListModelDialog<V : ViewBinding> : NBDialog<V>(),
    NBEmptyStateDelegate by NBEmptyStateEntity(){

    open val emptyStateArguments: Bundle? = null

    /**
     * リザルトコールバック（オーディブルバージョン）
     */
    private val resultCallbackToAudible: ResultCallback<*> by lazy {
        // One instance serves every caller; getResultCallback casts it to whatever Model is
        // requested, so success receives the response as Any.
        object : ResultCallback<Any>(this@AbstractListModelDialog) {
            override fun success(response: Any) {
                onSuccessResultCallback(response)
            }

            override fun failure() {
                onFailureResultCallback()
            }

            override fun finish() {
                // The subclass hook runs before the empty-state check, so any change it makes to
                // the adapter contents is counted by hasItem.
                this@AbstractListModelDialog.onFinishResultCallback()
                if (hasItem) {
                    hideEmptyStateView()
                } else {
                    showEmptyStateView()
                }
            }
        }
    }

    protected open fun onFinishResultCallback() {

    }

    protected open val layoutManager: RecyclerView.LayoutManager
        get() = AnimationDisabledLinearLayoutManager(safeContext, RecyclerView.VERTICAL, false)

    protected open fun onSuccessResultCallback(response: Any) {

    }

    protected open fun onFailureResultCallback() {

    }

    /**
     * A missing adapter counts as zero items, so the empty state is shown if the callback finishes
     * before holderGenerator is first set.
     */
    val hasItem: Boolean
        get() {
            return (recyclerView.adapter?.itemCount ?: 0) > 0
        }

    fun hasItems(): Boolean = (recyclerView.adapter?.itemCount ?: 0) > 0

    /**
     * リザルトコールバック
     *
     * @param <Model> オブジェクトのクラス
     * @return オーディブルバージョン
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <Model> getResultCallback(): ResultCallback<Model> {
        return resultCallbackToAudible as ResultCallback<Model>
    }

    /**
     * セパレータ幅
     *
     * @return dp
     */
    open val dividerSize: Int
        get() = 1

    /**
     * divider
     */
    open val divider: GridItemDecoration by lazy {
        // Built once on first use; later rebuilds reuse this instance and only reset its cache,
        // column size and drawable.
        GridItemDecoration(mCols, px(dividerSize)) { recyclerView.safeAdapter() }
    }

    /**
     * 横向きに表示した時のカラム数
     *
     * @return カラム数
     */
    open val horizontalCol: Int
        get() = 2

    /**
     * 縦向きに表示した時のカラム数
     *
     * @return カラム数
     */
    open val verticalCol: Int
        get() = 1

    /**
     * セパレータ色
     *
     * @return 色リソースID
     */
    open val dividerColor: Int = R.color.light

    /**
     * 列数
     */
    protected var mCols = 1
        /**
         * Set only by the holderGenerator setter, from verticalCol or horizontalCol according to
         * window orientation; stays 1 until then.
         */
        private set

    protected abstract val recyclerView: RecyclerView

    abstract fun createAdapter(): AbstractRecyclerAdapter

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater) { this }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Removes the divider before the reassignment below adds it again, so decorations do not
        // stack up on each rotation.
        recyclerView.removeItemDecoration(divider)
        holderGenerator = RecyclerItemHolderGenerator(layoutInflater) { this }
    }

    // 設定時にアダプタ・レイアウト・区切り線を組み直す
    protected var holderGenerator: RecyclerItemHolderGenerator<DialogFragment> by object :
        LateInit<RecyclerItemHolderGenerator<DialogFragment>>() {
        // Order matters: mCols is computed before it is copied into the divider, and the adapter
        // and layout manager are replaced before the new generator's holders are registered.
        override fun set(value: RecyclerItemHolderGenerator<DialogFragment>) {
            super.set(value)
            mCols = if (windowIsVertical) verticalCol else horizontalCol
            recyclerView.adapter = createAdapter()
            recyclerView.layoutManager = layoutManager
            divider.apply {
                clearCache()
                columnSize = mCols
                ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(dividerColor))
                    ?.let { setDrawable(it) }
            }
            // A dividerSize of 0 or less skips adding the decoration, though the divider object is
            // still configured above.
            if (dividerSize > 0) {
                recyclerView.addItemDecoration(divider)
            }
            registerViewHolder(value)
        }
    }
        private set

    /**
     * ビューホルダー登録
     * @param manager ホルダージェネレータ
     */
    abstract fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>)

}
