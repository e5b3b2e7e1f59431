/*
 * Decides where a fling or drag settles. findSnapView picks the visible child whose decorated
 * start lies nearest the padded start edge. calculateDistanceToFinalSnap turns that child's offset
 * into the scroll still needed along the layout's one axis, and passes the child's position to
 * onSnap.
 */
package jp.pelvofen.app.util

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the item whose start is nearest to the list's start onto that start (not the centre, as
 * LinearSnapHelper does), and reports its position through onSnap.
 */
open class JustRightSnapHelper : LinearSnapHelper() {

    open fun onSnap(position: Int) {
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = helper(layoutManager)
        // Example: a child starting at 40 px with 16 px start padding leaves 24 px to scroll; a
        // negative value scrolls back.
        val distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        onSnap(layoutManager.getPosition(targetView))
        return if (layoutManager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager.childCount == 0) return null
        val helper = helper(layoutManager)
        val start = helper.startAfterPadding
        // On a tie, the first child in layout order is kept.
        return (0 until layoutManager.childCount)
            .mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { Math.abs(helper.getDecoratedStart(it) - start) }
    }
}
