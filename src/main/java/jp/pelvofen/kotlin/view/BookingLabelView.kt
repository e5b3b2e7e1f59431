/*
 * Renders a Booking either as a colored label or as a text line with a calendar icon, with the
 * mode fixed at inflation from a styleable attribute. Construction applies the mode's fixed
 * styling once, and update() then sets the text, background and visibility for each booking.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.master.Booking
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.setLeftDrawable

class BookingLabelView : AppCompatTextView {

    private enum class Mode(val value: Int) {
        LABEL(0),
        TEXT(1)
        ;

        companion object {
            @JvmStatic
            fun lookup(value: Int): Mode {
                for (m in values()) {
                    if (m.value == value) {
                        return m
                    }
                }
                throw AssertionError("value is incorrect(=$value)")
            }
        }
    }

    /**
     * Defaults to LABEL and is taken from the styleable attribute only when attrs is non-null.
     */
    private var mode: Mode = Mode.LABEL

    /**
     * Views created in code read no attributes, so they stay in LABEL mode without its text color
     * or padding.
     */
    constructor(context: Context) : super(context) {
        gravity = Gravity.CENTER
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        attrs?.let {
            val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.BookingLabelView, 0, 0)
            // Only index 0 of the styleable is read. An absent attribute gives the default 0,
            // which maps to LABEL.
            mode = Mode.lookup(arr.getInt(0, 0))
            arr.recycle()

            when (mode) {
                Mode.LABEL -> {
                    setTextColor(ViewUtil.getColor(R.color.light))
                    setPadding(AppUtils.px(8), AppUtils.px(4), AppUtils.px(8), AppUtils.px(4))
                }
                Mode.TEXT -> {
                    setTextColor(ViewUtil.getColor(R.color.secondary_500))
                    setLeftDrawable(R.drawable.ic_calendar, 12, color = R.color.secondary_500)
                    includeFontPadding = false
                    compoundDrawablePadding = AppUtils.px(4)
                }
            }
        }
    }

    fun update(booking: Booking) {
        text = booking.name
        when (mode) {
            Mode.LABEL -> {
                // The order decides the color. A booking that is both regular-customers-only and
                // instant gets secondary_500, and blue is used only when neither flag is set.
                val color = when {
                    booking.isOnlyRegularCustomers -> R.color.secondary_500
                    booking.isInstant -> R.color.primary_300
                    else -> R.color.blue
                }
                setBackgroundColor(ViewUtil.getColor(color))
            }
            Mode.TEXT -> {
                // TEXT mode overwrites the booking name set above with the booking type text.
                text = if (booking.isInstant) "即時予約" else "リクエスト予約"
            }
        }
        visibility = ViewUtil.getVisible(conditions = booking.isAvailable)
    }
}
