/*
 * Draws a reservation status as a small rounded pill. Each constructor runs init, which sets
 * horizontal padding, light text, centring, a fixed height and small text. update then writes the
 * status label and chooses the background colour from the status value.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsReservationsReservationStatus
import jp.pelvofen.app.api.generated.ServicesReservationRecordReservationStatusRecord
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner

class ReservationStateView : AppCompatTextView {
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        // Only the horizontal padding changes; the top and bottom padding keep their current
        // values.
        setPadding(AppUtils.px(12), paddingTop, AppUtils.px(12), paddingBottom)
        setTextColor(ViewUtil.getColor(R.color.light))
        setGravity(Gravity.CENTER)
        setHeight(AppUtils.px(20))
        // The dimension is applied in raw pixels, so it is not scaled again as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
    }

    fun update(state: ServicesReservationRecordReservationStatusRecord) {
        text = state.label

        // Only HANDLING, RESERVED and NEEDS_PAYMENT get their own colours; any other status falls
        // back to secondary_500.
        editAppearance { editCorner(12, ViewUtil.getColor(when (state.value) {
            CoreModelsSalonsReservationsReservationStatus.HANDLING -> R.color.blue
            CoreModelsSalonsReservationsReservationStatus.RESERVED -> R.color.primary_300
            CoreModelsSalonsReservationsReservationStatus.NEEDS_PAYMENT -> R.color.red_600
            else -> R.color.secondary_500
        })) }
    }
}
