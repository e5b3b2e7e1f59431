/*
 * Slides a view off screen while a RecyclerView scrolls and slides it back when scrolling stops,
 * changing the list's bottom padding to match. The scroll listener adds up dy; past 200 px, hide
 * animates translationY down by the window height and removes the bottom padding. When scrolling
 * goes idle, the total resets and show animates the view back. The view's padding of viewHeight is
 * restored once that animation ends. onResume and onPause attach and detach the listener.
 */
package jp.pelvofen.kotlin.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewBehaviorManager(private val recyclerView: RecyclerView,
                                  private val view: View,
                                  private val viewHeight: Int) {

    private var totalScrollDistance = 0
    private val hideThreshold = 200
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                totalScrollDistance = 0
                show()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The check runs before the add, so hiding starts one callback after the total passes
            // 200; e.g. dy 120 then 100 gives 220, and the third callback hides. Scrolling up
            // gives a negative dy and lowers the total.
            if (totalScrollDistance > hideThreshold) {
                hide()
            } else {
                totalScrollDistance += dy
            }
        }
    }

    /**
     * Tracks whether the view is shown; show and hide return early when it is already in that
     * state, so repeated scroll callbacks do not restart the animation.
     */
    var isActive = true
        private set

    /**
     * While false, show and hide do nothing, so the view stays where it is.
     */
    var scrollEnabled = true
        private set

    fun enableScroll() {
        scrollEnabled = true
    }

    fun disableScroll() {
        scrollEnabled = false
    }

    private fun show() {
        if (!scrollEnabled || isActive) return
        isActive = true
        val animator = ObjectAnimator.ofFloat(view, "translationY", AppUtils.getWindowHeight().toFloat(), 0f)
        animator.interpolator = FastOutSlowInInterpolator()
        animator.duration = 600
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Padding comes back only after the view has slid in, while hide removes it at
                // once.
                recyclerView.setPadding(0, recyclerView.paddingTop, 0, viewHeight)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.start()
    }

    private fun hide() {
        if (!scrollEnabled || !isActive) return
        isActive = false
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, AppUtils.getWindowHeight().toFloat())
        animator.interpolator = FastOutSlowInInterpolator()
        animator.duration = 600
        animator.start()
        recyclerView.setPadding(0, recyclerView.paddingTop, 0, 0)
    }

    fun onResume() {
        // The listener runs only while attached, so each onResume should be matched by an onPause.
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun onPause() {
        recyclerView.removeOnScrollListener(scrollListener)
    }

}
