package jp.pelvofen.app.util

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * For a RecyclerView inside another scrolling view: while a drag goes the way this list can
 * scroll, the parents are kept from taking the touch; otherwise they get it.
 */
class DoubleRecyclerViewItemTouchListener : RecyclerView.OnItemTouchListener {

    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                val canScroll = if (abs(dx) > abs(dy)) {
                    rv.canScrollHorizontally(if (dx < 0) 1 else -1)
                } else {
                    rv.canScrollVertically(if (dy < 0) 1 else -1)
                }
                rv.parent?.requestDisallowInterceptTouchEvent(canScroll)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> rv.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
