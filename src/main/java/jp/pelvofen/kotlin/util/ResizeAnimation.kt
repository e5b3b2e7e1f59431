/*
 * Animates a view's layout height from startHeight to startHeight plus addHeight, writing the
 * interpolated value into its layout params on each frame.
 */
package jp.pelvofen.kotlin.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * リサイズアニメーション時に使用する
 *
 * @property view 対象view
 * @property addHeight 変化量(px)
 * */
class ResizeAnimation(
    val view: View,
    val addHeight: Int,
    val startHeight: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Example: start 100, add 50 and time 0.5 give 125; any fraction is dropped by toInt.
        view.layoutParams.height = (this.startHeight + addHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
