/*
 * Linear layout manager that disables predictive item animations, catches index errors raised
 * during layout and logs them, and scrolls smoothly with a one-time scroller.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.util.CrashlyticsLogger

open class AnimationDisabledLinearLayoutManager : LinearLayoutManager {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, orientation: Int, reverseLayout: Boolean) : super(ctx, orientation, reverseLayout)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        ctx,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Final, so subclasses cannot turn predictive animations back on.
     */
    final override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // On an index error the crash logger records it and the layout pass ends without
        // rethrowing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            CrashlyticsLogger.exception(e)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // A new scroller is made for each request and aimed at the given position.
        val smoothScroller = OneTimeSmoothScroller(recyclerView)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
