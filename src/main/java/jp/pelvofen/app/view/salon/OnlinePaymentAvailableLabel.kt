/*
 * A text view that styles itself as a small bordered badge with a point icon and fixed text, so it
 * looks the same whether inflated from XML or built in code.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.R
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.util.setPadding

class OnlinePaymentAvailableLabel : AppCompatTextView {
    /**
     * Every constructor calls initLabel after super, so any text or text color set in XML is
     * replaced by the label's own settings.
     */
    constructor(context: Context) : super(context) { initLabel() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initLabel() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initLabel() }

    private fun initLabel() {
        setPadding(8, 4)
        setTextColor(getColor(R.color.text_middle))
        // The size is applied in raw pixels, so the value from AppUtils.dimension must already be
        // in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small, isInEditMode))
        setTypeface(Typeface.DEFAULT_BOLD)
        editAppearance {
            editCorner(2, R.color.surface_white)
            editStroke(R.color.divider)
        }
        setCompoundDrawablePadding(AppUtils.px(4))
        setLeftDrawable(R.drawable.icon_point, 12)
        text = "使える・貯まる"
    }
}
