/*
 * Single-line text view that shows a salon's station text next to a leading icon. Its styling
 * (small secondary_500 text, an ellipsis at the end, vertical centring, 4px icon padding) is set
 * in init, which runs whichever constructor is used.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable

class StationView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setSingleLine(true)
        setHorizontallyScrolling(true)
        ellipsize = TextUtils.TruncateAt.END
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
        setTextColor(ViewUtil.getColor(R.color.secondary_500))
        includeFontPadding = false
        compoundDrawablePadding = AppUtils.px(4)
        gravity = Gravity.CENTER_VERTICAL
    }

    fun update(salon: Salon) {
        text = salon.stationText
        // A pin is shown when the salon has no station and a train icon otherwise, both at size 12
        // and tinted secondary_500.
        setLeftDrawable(if (salon.station == null) R.drawable.ic_icon_pin else R.drawable.icon_train, 12, color = R.color.secondary_500)
    }
}
