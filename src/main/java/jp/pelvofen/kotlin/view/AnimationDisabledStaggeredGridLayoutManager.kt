/*
 * StaggeredGridLayoutManager that logs index errors from layout instead of crashing, disables
 * predictive item animations, and routes smooth scrolling through a OneTimeSmoothScroller.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.view.adapter.core.OneTimeSmoothScroller

open class AnimationDisabledStaggeredGridLayoutManager : StaggeredGridLayoutManager {

    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(ctx, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Inconsistent adapter state during layout is reported instead of crashing
            CrashlyticsLogger.exception(e)
        }

    }

    /**
     * With false, RecyclerView runs no pre-layout pass for predictive animations, and final stops
     * subclasses from re-enabling them.
     */
    final override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    /**
     * Only recyclerView and position are used; a new scroller is built on each call and handed to
     * startSmoothScroll.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = OneTimeSmoothScroller(recyclerView)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
