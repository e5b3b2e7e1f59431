package jp.pelvofen.kotlin.util

import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

fun View.setSafeForeground(foreground: Drawable?) {
    // Below API 23 the foreground is left unchanged.
    if (Build.VERSION.SDK_INT >= 23) {
        this.foreground = foreground
    }
}

fun View.setSafeElevation(elevation: Float) {
    this.elevation = elevation
}

fun View.locationOnScreen(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}

fun Menu.tintIcon(id: Int, colorId: Int) {
    findItem(id)?.let { item ->
        item.icon?.let { icon ->
            DrawableCompat.setTint(icon.mutate(), ViewUtil.getColor(colorId))
        }
    }
}

fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        // The same snap mode applies to both axes, so it works for vertical and horizontal lists.
        // Without a layout manager nothing scrolls.
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun TextView.setLeftDrawable(id: Int, width: Int, height: Int = width, tintId: Int? = null) {
    // setCompoundDrawables keeps whatever bounds the drawable already has. The right-side variant
    // keeps them too.
    setCompoundDrawables(ViewUtil.getDrawable(id, width, height, tintId), null, null, null)
}

fun TextView.setRightDrawable(id: Int, width: Int, height: Int = width, tintId: Int? = null) {
    setCompoundDrawables(null, null, ViewUtil.getDrawable(id, width, height, tintId), null)
}

fun AppBarLayout.open() {
    setExpanded(true, true)
}

fun AppBarLayout.canDrag(callback: () -> Boolean) {
    // The work is deferred with post. If the view lacks CoordinatorLayout params holding an
    // AppBarLayout.Behavior, nothing is set. Otherwise the callback is asked on each drag.
    this.post {
        (this.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
            val behavior = params.behavior
            (behavior as? AppBarLayout.Behavior)?.apply {
                setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = callback()
                })
            }
        }
    }
}

fun View.createAnimator(propertyName: String, start: Float, end: Float): ObjectAnimator {
    // Cancels any running ViewPropertyAnimator so it cannot compete with the new ObjectAnimator
    // for the same property.
    animate().cancel()
    return ObjectAnimator.ofFloat(this, propertyName, start, end)
}

fun View.createAlphaAnimator(start: Float, end: Float) = createAnimator("alpha", start, end)
fun View.createTranslationXAnimator(start: Float, end: Float) = createAnimator("translationX", start, end)
fun View.startTranslationYAnimation(start: Float, end: Float) = createAnimator("translationY", start, end)
