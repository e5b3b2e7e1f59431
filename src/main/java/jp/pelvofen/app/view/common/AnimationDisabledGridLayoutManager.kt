/*
 * Grid layout manager that turns off predictive item animations, logs and swallows index errors
 * during layout, and uses a one-time smooth scroller. setSpanSizeLookup lets each item's span come
 * from the holder registered for its class.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.model.common.AbstractListModel
import jp.pelvofen.app.util.CrashlyticsLogger

open class AnimationDisabledGridLayoutManager : GridLayoutManager {

    constructor(ctx: Context, spanCount: Int) : super(ctx, spanCount)
    constructor(ctx: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(ctx, spanCount, orientation, reverseLayout)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        ctx,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    fun setSpanSizeLookup(model: AbstractListModel<*>, holderGenerator: RecyclerItemHolderGenerator<*>) {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Locks the model, so code that mutates it under the same lock cannot change its
                // size mid-lookup.
                synchronized(model) {
                    if (model.isEmpty()) {
                        // An empty model gives any position the full span count.
                        return spanCount
                    }
                    // Positions past the end use the last item: with size 5, position 7 reads
                    // index 4.
                    val item = model[Math.min(position, model.size - 1)] ?: throw AssertionError("item is null.(size=${model.size}, position=$position)")
                    return holderGenerator.getHolderSpan(item.javaClass)
                }
            }
        }
    }

    final override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An index error thrown while laying out goes to the crash logger instead of crashing, and
        // that layout pass is dropped.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            CrashlyticsLogger.exception(e)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = OneTimeSmoothScroller(recyclerView)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
