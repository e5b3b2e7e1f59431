/*
 * Shows a salon's booking status as text. A mode read from XML at construction chooses between a
 * colored badge and calendar-icon text. update() sets the text and visibility on every call, and
 * it recolors the background only in LABEL mode.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.setLeftDrawable

/**
 * ネイルサロンの予約受付可能状態を簡易表示するラベルのViewです。
 */
class BookingLabelView: AppCompatTextView {

    /**
     * Maps the XML mode integer. lookup throws AssertionError for any value other than 0 or 1.
     */
    private enum class Mode(val value: Int) {
        LABEL(0),
        TEXT(1);
        companion object {
            @JvmStatic
            fun lookup(v: Int) = values().find { it.value == v } ?: throw AssertionError("value is incorrect(=$v)")
        }
    }

    /**
     * This defaults to LABEL and is taken from the XML mode attribute only when attrs is non-null.
     * update() reads it.
     */
    private var mode: Mode = Mode.LABEL

    /**
     * This code-only constructor keeps LABEL mode but skips the badge text color and padding,
     * because those are applied only when attrs is present.
     */
    constructor(context: Context): super(context) {
        this.gravity = Gravity.CENTER
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        this.gravity = Gravity.CENTER
        attrs?.also {
            // A missing mode attribute reads as 0, which is LABEL. The array is recycled right
            // after reading, before any styling.
            val array = context.theme.obtainStyledAttributes(it, R.styleable.BookingLabelView, 0, 0)
            mode = Mode.lookup(array.getInt(R.styleable.BookingLabelView_mode, 0))
            array.recycle()
            when (mode) {
                Mode.LABEL -> {
                    setTextColor(ViewUtil.getColor(R.color.light, isInEditMode))
                    // Padding is 8 horizontally and 4 vertically, converted through AppUtils.px.
                    setPadding(AppUtils.px(8, isInEditMode), AppUtils.px(4, isInEditMode), AppUtils.px(8, isInEditMode), AppUtils.px(4, isInEditMode))
                }
                Mode.TEXT -> {
                    setTextColor(ViewUtil.getColor(R.color.secondary_500, isInEditMode))
                    // TEXT mode draws a 12-wide calendar icon at the left, tinted secondary_500,
                    // with 4 of spacing.
                    setLeftDrawable(R.drawable.ic_calendar, width = 12, colorRes = R.color.secondary_500, isInEditMode = isInEditMode)
                    includeFontPadding = false
                    compoundDrawablePadding = AppUtils.px(4, isInEditMode)
                }
            }
        }
    }

    /**
     * スケジュール状況から表示するテキストや背景色を調整します。
     */
    fun update(booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking) {
        text = Intermediary.ForSalon.label(booking)
        if (mode == Mode.LABEL) {
            // REGULAR_ONLY gives secondary_500 whatever instant is.
            // CONTACT_REQUIRED_FOR_FIRST_VISIT gives yellow. Any other value gives primary_300
            // when instant is true, otherwise blue.
            val colorId = when (booking.acceptableCustomers) {
                CoreModelsSalonsBasicSalonAcceptableCustomers.REGULAR_ONLY -> R.color.secondary_500
                CoreModelsSalonsBasicSalonAcceptableCustomers.CONTACT_REQUIRED_FOR_FIRST_VISIT -> R.color.yellow
                else -> if (booking.instant) R.color.primary_300 else R.color.blue
            }
            setBackgroundColor(ViewUtil.getColor(colorId))
        }
        // This runs in both modes, so an unavailable booking hides the label even after its text
        // is set.
        visibility = ViewUtil.getVisible(booking.available)
    }

}
