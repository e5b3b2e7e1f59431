/*
 * Extends ViewPager so that while the view is disabled it neither handles nor intercepts touches,
 * which stops swiping between pages; when enabled, both calls pass to ViewPager unchanged.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NBViewPager(ctx: Context, attrs: AttributeSet) : ViewPager(ctx, attrs) {
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isEnabled) super.onTouchEvent(ev) else false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isEnabled) super.onInterceptTouchEvent(ev) else false
    }
}
