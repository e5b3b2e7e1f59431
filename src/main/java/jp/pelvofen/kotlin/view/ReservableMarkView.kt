/*
 * Label for a salon's booking status that starts hidden, with the online-booking text and style.
 * update shows it when the Booking is either available or limited to regular customers. The
 * regular-customer case switches the text, colour and background to the repeat style.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.master.Booking
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil

/**
 * ねいる。予約可能マークView
 */
class ReservableMarkView : AppCompatTextView {

    /** コンストラクタ */
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        fun px(value: Int) = AppUtils.px(value)

        // Stays hidden until update shows it.
        visibility = View.GONE
        setTextColor(ViewUtil.getColor(R.color.primary_400))
        ViewUtil.getDrawable(R.drawable.bg_photo_timeline_price)?.let {
            // The background is drawn at alpha 180 out of 255, the same value update uses.
            it.alpha = 180
            background = it
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small))
        gravity = Gravity.CENTER_VERTICAL
        setPadding(px(4), px(4), px(8), px(4))
        text = "ネット予約可"
    }

    /** マーク更新 */
    fun update(booking: Booking) {
        // Regular-customer-only takes priority below, even when isAvailable is also true.
        visibility = ViewUtil.getVisible(View.GONE, booking.isAvailable || booking.isOnlyRegularCustomers)
        text = when {
            booking.isOnlyRegularCustomers -> "リピート限定"
            else -> "ネット予約可"
        }
        setTextColor(ViewUtil.getColor(when {
            booking.isOnlyRegularCustomers -> R.color.light
            else -> R.color.primary_400
        }))
        // If no drawable is returned, the previous background stays in place.
        ViewUtil.getDrawable(when {
            booking.isOnlyRegularCustomers -> R.drawable.bg_reservation_repeat
            else -> R.drawable.bg_photo_timeline_price
        })?.let {
            it.alpha = 180
            background = it
        }
    }
}
