/*
 * Handles a double tap by smoothly scrolling the list of the first visible detail item back to its
 * top.
 */
package jp.pelvofen.kotlin.fragment.design

import android.view.GestureDetector
import android.view.MotionEvent

class DesignDetailGestureListener(private val fragment: DesignDetailFragment<*>) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val holder = fragment.findFirstVisibleItem()
        holder?.listViewBinder?.view?.smoothScrollToPosition(0)
        // Returning true consumes the double tap, even when no item was found.
        return true
    }
}
