/*
 * Adds page-change callbacks to PagerSnapHelper. A scroll listener watches the attached
 * RecyclerView. When a settled scroll ends on a new first visible item, it calls onDetachedWindow
 * for the old position and then onAttachedWindow for the new one. Subclasses override those two
 * hooks.
 */
package jp.pelvofen.kotlin.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class SnapHelper : PagerSnapHelper() {

    //region Initialize
    private var recyclerView: RecyclerView? = null

    private var oldPosition: Int = 0
    /**
     * Set only by SETTLING and reset by DRAGGING, so an idle that follows a drag with no settle
     * phase is ignored.
     */
    private var fixedIdle: Boolean = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (!fixedIdle) {
                            return
                        }
                        val currentPage = layoutManager.findFirstVisibleItemPosition()
                        // Example: from page 2, a swipe goes DRAGGING, SETTLING, then IDLE at 3,
                        // which gives detach(2), attach(3) and oldPosition 3.
                        if (oldPosition != currentPage) {
                            onDetachedWindow(oldPosition)
                            onAttachedWindow(currentPage)
                            oldPosition = currentPage
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> fixedIdle = false
                    RecyclerView.SCROLL_STATE_SETTLING -> fixedIdle = true
                }
            }
        }
    }
    //endregion

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Removed from the previous view first so that view no longer drives the hooks.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    open fun onAttachedWindow(position: Int) {

    }

    open fun onDetachedWindow(position: Int) {

    }

    fun scrollToPosition(position: Int) {
        // Updated here so the next settled swipe compares against the new page, and the jump
        // itself fires no hooks.
        oldPosition = position
        recyclerView?.let {
            with(it) {
                layoutManager?.scrollToPosition(position)
            }
        }
    }

    fun onDestroy() {
        recyclerView?.removeOnScrollListener(scrollListener)
    }
}
