/*
 * Grid layout manager that turns off predictive item animations and logs an
 * IndexOutOfBoundsException thrown during layout instead of crashing. It sends smooth scrolls
 * through OneTimeSmoothScroller. setSpanSizeLookup makes each item's span come from the holder
 * generator, based on the item's class.
 */
package jp.pelvofen.kotlin.view.adapter.core

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.model.common.AbstractListModel
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator

open class AnimationDisabledGridLayoutManager : GridLayoutManager {
    constructor(ctx: Context, spanCount: Int) : super(ctx, spanCount)
    constructor(ctx: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(ctx, spanCount, orientation, reverseLayout)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(ctx, attrs, defStyleAttr, defStyleRes)

    fun setSpanSizeLookup(model: AbstractListModel<*>, holderGenerator: RecyclerItemHolderGenerator<*>) {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Locks on the model so its size and element are read together. A position past
                // the end is clamped to the last item, so position 7 with size 5 reads index 4. An
                // empty model gives a full row.
                return synchronized(model) {
                    if (model.isEmpty()) spanCount
                    else model[Math.min(position, model.size - 1)] ?.let {
                        holderGenerator.getHolderSpan(it.javaClass)
                    } ?: throw AssertionError("item is null.(size=${model.size}, position=$position)")
                }
            }
        }
    }

    // レイアウト中の IndexOutOfBoundsException はクラッシュさせずに記録する.
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: java.lang.IndexOutOfBoundsException) {
            CrashlyticsLogger.exception(e)
        }
    }

    /**
     * Final, so subclasses cannot turn predictive animations back on.
     */
    final override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = OneTimeSmoothScroller(recyclerView).apply {
            targetPosition = position
        }
        startSmoothScroll(scroller)
    }
}
