/*
 * Extends PagerSnapHelper to report page changes. Attaching installs a scroll listener that waits
 * for a settled scroll to come to rest. It then compares the first visible item with oldPosition
 * and calls onDetachedWindow for the old page, then onAttachedWindow for the new one.
 * scrollToPosition shares oldPosition with the listener, and subclasses override the two hooks.
 */
package jp.pelvofen.app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class SnapHelper : PagerSnapHelper() {

    private var recyclerView: RecyclerView? = null
    /**
     * Last reported page; it starts at 0, so the first settled move away from item 0 detaches 0.
     */
    private var oldPosition: Int = 0
    /**
     * True only when SETTLING came after the latest DRAGGING, so a drag that goes straight to idle
     * reports nothing.
     */
    private var fixedIdle: Boolean = false

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Takes the listener off any earlier view, so one instance listens to one RecyclerView.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    fun scrollToPosition(position: Int) {
        // Setting the baseline first means a later settle on this item fires no callbacks.
        oldPosition = position
        recyclerView?.layoutManager?.scrollToPosition(position)
    }

    fun onDestroy() {
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager
            // Layout managers other than LinearLayoutManager get no tracking.
            val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return

            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    fixedIdle = false
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    fixedIdle = true
                }
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only report a page change when the scroll ended by settling
                    if (!fixedIdle) {
                        return
                    }
                    val position = linearLayoutManager.findFirstVisibleItemPosition()
                    // Example: oldPosition 2 and first visible 3 calls onDetachedWindow(2), then
                    // onAttachedWindow(3), then stores 3.
                    if (oldPosition != position) {
                        onDetachedWindow(oldPosition)
                        onAttachedWindow(position)
                        oldPosition = position
                    }
                }
            }
        }
    }

    open fun onAttachedWindow(position: Int) {
    }

    open fun onDetachedWindow(position: Int) {
    }
}
