/*
 * Slides a view off screen while a RecyclerView scrolls and back in when scrolling stops, matching
 * the list's bottom padding to it. The listener adds up vertical distance; past 200 px the view
 * hides, and the idle state resets the distance and shows it. onResume attaches the listener,
 * onPause removes it, and disableScroll keeps the view where it is.
 */
package jp.pelvofen.app.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewBehaviorManager(
    private val recyclerView : RecyclerView,
    private val view : View,
    private val viewHeight : Int
) {

    private val hideThreshold = 200

    /**
     * Sum of dy since the last idle state; upward scrolls subtract, so scrolling back and forth
     * may never pass the threshold.
     */
    private var totalScrollDistance = 0

    var isActive = true
        private set

    var scrollEnabled = true
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    totalScrollDistance = 0
                    show()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Distance grows only while at or below the threshold, so hiding happens on the
            // callback after it is passed: 150 then 80 gives 230, and the next callback hides.
            if (totalScrollDistance > hideThreshold) {
                hide()
            } else {
                totalScrollDistance += dy
            }
        }
    }

    fun enableScroll() {
        scrollEnabled = true
    }

    fun disableScroll() {
        scrollEnabled = false
    }

    private fun show() {
        if (scrollEnabled) {
            if (!isActive) {
                isActive = true

                // Animates from the window height to 0 so the view enters from below.
                val animator = ObjectAnimator.ofFloat(
                    view,
                    "translationY",
                    AppUtils.windowHeight.toFloat(),
                    0f
                )
                animator.interpolator = FastOutSlowInInterpolator()
                animator.duration = 600
                animator.addListener(object : Animator.AnimatorListener{
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Bottom padding returns only after the slide-in ends.
                        recyclerView.setPadding(0, recyclerView.paddingTop, 0, viewHeight)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
                animator.start()
            }
        }
    }

    private fun hide() {
        if (scrollEnabled) {
            if (isActive) {
                isActive = false
                val animator =
                    ObjectAnimator.ofFloat(view, "translationY", 0f, AppUtils.windowHeight.toFloat())
                animator.interpolator = FastOutSlowInInterpolator()
                animator.duration = 600
                animator.start()
                // Padding is removed at once, while the view is still sliding out.
                recyclerView.setPadding(0, recyclerView.paddingTop, 0, 0)
            }
        }
    }

    fun onResume() {
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun onPause() {
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
