/*
 * Adds pull-to-refresh to the list base. A swipe calls onRefresh, which shows the spinner, asks
 * the subclass to reload and notifies the adapter; the shared result callback's finish step then
 * hides the spinner. The first load only shows the spinner, and starting the request is left to
 * the subclass.
 */
package jp.pelvofen.app.fragment.core

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

abstract class AbstractRefreshListFragment<V : ViewBinding> : AbstractListFragment<V>() {
    private fun updateRefreshUI(refreshEnabled: Boolean) {
        // Posted rather than set directly, so the change runs later on the view's queue.
        post { refreshLayout.isRefreshing = refreshEnabled }
    }

    fun showRefreshUI() {
        updateRefreshUI(true)
    }

    fun hideRefreshUI() {
        updateRefreshUI(false)
    }

    abstract fun refreshList()

    abstract val refreshLayout: SwipeRefreshLayout

    open override fun firstLoading() {
        // 初回読み込み時はリフレッシュ表示にする
        showRefreshUI()
    }

    fun onRefresh() {
        showRefreshUI()
        // The reload is started before the notify below, and that notify also reaches
        // onChangeAdapterData through the base class observer.
        refreshList()

        // アダプタに変更を通知する
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Runs before the base finish step toggles the empty state.
     */
    override fun onFinishResultCallback() {
        hideRefreshUI()
    }

    open override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Registered after the base has built the adapter.
        refreshLayout.setOnRefreshListener { onRefresh() }
    }
}
