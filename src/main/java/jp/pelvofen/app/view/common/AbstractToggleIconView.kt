/*
 * Image view that switches between an active and an inactive icon, each paired with its own colour
 * resource; subclasses supply the two drawable ids and may change the colours. Every constructor
 * shows the inactive state, and applyState must be called again after changing a colour or to
 * switch state.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil

abstract class AbstractToggleIconView : AppCompatImageView {

    private val animationManager = AnimationManager()

    @ColorRes
    open var activeColor: Int = R.color.primary_200

    @ColorRes
    open var inactiveColor: Int = R.color.secondary_500

    @get:DrawableRes
    abstract val activeIconId: Int

    @get:DrawableRes
    abstract val inactiveIconId: Int

    constructor(context: Context) : super(context) {
        applyState(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyState(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyState(false)
    }

    /**
     * Icon and colour are chosen by the same flag, so the active icon always goes with
     * activeColor.
     */
    fun applyState(isActive: Boolean) {
        setImageDrawable(
            ViewUtil.getDrawable(
                if (isActive) activeIconId else inactiveIconId,
                ViewUtil.getColor(if (isActive) activeColor else inactiveColor)
            )
        )
    }

    protected fun startActiveAnimation() {
        animationManager.startAnimation(this, context, R.anim.icon_touch)
    }
}
