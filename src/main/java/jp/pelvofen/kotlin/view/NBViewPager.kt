/*
 * A ViewPager that stops paging while disabled: with isEnabled false, both touch callbacks skip
 * the pager's logic and return false.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NBViewPager(ctx: Context, attrs: AttributeSet) : ViewPager(ctx, attrs) {

    /**
     * Returning false lets children keep the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (this.isEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (this.isEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }
}
