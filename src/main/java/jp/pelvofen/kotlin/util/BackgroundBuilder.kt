/*
 * Fluent builder for a GradientDrawable background: each setter converts dp sizes with
 * AppUtils.px, applies the colour and returns this for chaining.
 */
package jp.pelvofen.kotlin.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes

class BackgroundBuilder {

    /**
     * create returns this same instance, so later setter calls still change a drawable that was
     * already handed out.
     */
    val drawable: GradientDrawable = GradientDrawable()

    fun setStroke(width: Int, @ColorRes colorId: Int): BackgroundBuilder {
        drawable.setStroke(AppUtils.px(width), ViewUtil.getColor(colorId))
        return this
    }

    fun setStroke(width: Int, color: String): BackgroundBuilder {
        // parseColor throws IllegalArgumentException for an unknown colour string.
        drawable.setStroke(AppUtils.px(width), Color.parseColor(color))
        return this
    }

    fun setColor(@ColorRes colorId: Int): BackgroundBuilder {
        drawable.setColor(ViewUtil.getColor(colorId))
        return this
    }

    fun setColor(color: String): BackgroundBuilder {
        drawable.setColor(Color.parseColor(color))
        return this
    }

    fun setRadius(radius: Int): BackgroundBuilder {
        drawable.cornerRadius = AppUtils.px(radius).toFloat()
        return this
    }

    fun create(): GradientDrawable = drawable

}
