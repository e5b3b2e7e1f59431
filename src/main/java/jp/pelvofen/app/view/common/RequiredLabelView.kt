/*
 * A text label styled entirely in code as a small centred bold red badge with fixed text.
 * editAppearance gives it a light red background with rounded corners.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner

class RequiredLabelView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * This runs after the superclass constructor has read any XML attributes, so these values
     * replace matching ones from the layout.
     */
    init {
        gravity = Gravity.CENTER
        setTextColor(ViewUtil.getColor(R.color.red_600))
        includeFontPadding = false
        typeface = Typeface.DEFAULT_BOLD
        setPadding(
            AppUtils.px(4), 0,
            AppUtils.px(4), AppUtils.px(2)
        )
        text = "必須"
        editAppearance {
            editCorner(2, R.color.red_50)
        }
    }

}
