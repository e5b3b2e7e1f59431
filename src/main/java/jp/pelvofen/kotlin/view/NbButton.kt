/*
 * A button whose background and text color follow its enabled state. The looks come from NbButton
 * layout attributes, or stay at the field defaults when there are none. The constructors fill the
 * fields first and then call update. update both sets isEnabled and restyles, so calling it keeps
 * the look in step, while setting isEnabled directly does not restyle.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil

class NbButton : androidx.appcompat.widget.AppCompatButton {

    private var drawPositive: Int = R.drawable.bg_button_positive_corner
    private var drawNegative: Int = R.drawable.bg_button_negative_corner
    private var colorPositive: Int = ViewUtil.getColor(R.color.light)
    private var colorNegative: Int = ViewUtil.getColor(R.color.secondary_500)
    /**
     * When true, update ignores the four fields above and uses a transparent background with fixed
     * colors.
     */
    private var textMode: Boolean = false

    /**
     * The shorter constructors pass null attrs, so the defaults above stay.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Consumes every touch while disabled, so no press or click reaches the button; when
        // enabled the listener returns false and normal handling runs.
        setOnTouchListener { _, _ -> !this@NbButton.isEnabled }
        // 初期フラグ設定
        if (attrs != null) {
            val theme = context.theme
            val array = theme.obtainStyledAttributes(attrs, R.styleable.NbButton, 0, 0)
            // layout上の属性定義
            drawPositive = array.getResourceId(R.styleable.NbButton_nbbutton_draw_positive, R.drawable.bg_button_positive_corner)
            drawNegative = array.getResourceId(R.styleable.NbButton_nbbutton_draw_negative, R.drawable.bg_button_negative_corner)
            colorPositive = array.getColor(R.styleable.NbButton_nbbutton_color_positive, ViewUtil.getColor(R.color.light))
            colorNegative = array.getColor(R.styleable.NbButton_nbbutton_color_negative, ViewUtil.getColor(R.color.secondary_500))
            textMode = array.getBoolean(R.styleable.NbButton_nbbutton_text_mode, false)
            array.recycle()
        }
        // ビジュアル設定
        this.gravity = Gravity.CENTER
        this.height = AppUtils.px(46)
        // Must follow the attribute reads, since update picks its look from them.
        update(isEnabled)
    }

    fun update(enabled: Boolean) {
        this.isEnabled = enabled
        if (textMode) {
            setBackgroundColor(0)
            setTextColor(ViewUtil.getColor(if (isEnabled) R.color.primary_400 else R.color.secondary_500))
        } else {
            setBackgroundResource(if (isEnabled) drawPositive else drawNegative)
            setTextColor(if (isEnabled) colorPositive else colorNegative)
        }
    }
}
