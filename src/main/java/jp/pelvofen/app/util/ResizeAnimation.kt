/*
 * Animates a view's layout height from startHeight to startHeight + addHeight; for start 100 and
 * add 50, interpolated time 0.5 sets height 125.
 */
package jp.pelvofen.app.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeAnimation(
    val view: View,
    val addHeight: Int,
    val startHeight: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.apply {
            layoutParams.height = (startHeight + addHeight * interpolatedTime).toInt()
            requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
