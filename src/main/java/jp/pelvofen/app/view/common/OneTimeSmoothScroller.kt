/*
 * Smooth-scrolls a RecyclerView in one animated step and then jumps. The first interim target
 * update runs the normal linear scroll, and each later update jumps straight to the target
 * position.
 */
package jp.pelvofen.app.view.common

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class OneTimeSmoothScroller(recyclerView: RecyclerView) : LinearSmoothScroller(recyclerView.context) {
    private var isScrolled = false

    override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
        when (isScrolled) {
            true -> action.jumpTo(targetPosition)
            false -> {
                super.updateActionForInterimTarget(action)
                isScrolled = true
            }
        }
    }
}
