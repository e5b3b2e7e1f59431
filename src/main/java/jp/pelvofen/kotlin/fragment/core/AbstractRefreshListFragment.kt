/*
 * Adds pull-to-refresh to the list fragment. The swipe gesture calls onRefresh, which shows the
 * spinner and asks the subclass to reload. The spinner is hidden again when the shared result
 * callback finishes.
 */
package jp.pelvofen.kotlin.fragment.core

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.pelvofen.R
import jp.pelvofen.view.annotation.ById

abstract class AbstractRefreshListFragment: AbstractListFragment() {
    @ById(R.id.swipe_refresh_main)
    lateinit var refreshLayout: SwipeRefreshLayout

    abstract fun refreshList()

    private fun updateRefreshUI(refreshEnabled: Boolean) = post {
        refreshLayout.isRefreshing = refreshEnabled
    }

    fun showRefreshUI(): Unit = updateRefreshUI(true)
    fun hideRefreshUI(): Unit = updateRefreshUI(false)

    /**
     * Only shows the spinner; starting the actual load is left to the subclass.
     */
    override fun firstLoading() {
        showRefreshUI()
    }

    fun onRefresh() {
        showRefreshUI()
        refreshList()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onFinishResultCallback() {
        hideRefreshUI()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        refreshLayout.setOnRefreshListener { onRefresh() }
    }
}
