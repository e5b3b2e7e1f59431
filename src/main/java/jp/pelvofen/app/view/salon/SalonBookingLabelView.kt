/*
 * Shows a salon's booking label as a bold rounded tag. The view starts hidden and becomes visible
 * only when update sees booking.available. update takes its text from Intermediary.ForSalon.label
 * and picks a background and text colour pair from the customer restriction or the instant flag.
 * Subclasses receive that pair through onUpdate once the base styling has been applied.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonAcceptableCustomers
import jp.pelvofen.app.api.generated.ServicesSalonsRecordBaseSimpleSalonRecordBooking
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.gone

open class SalonBookingLabelView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Every size conversion in this constructor passes isInEditMode on to AppUtils.
        fun px(value: Int): Int = AppUtils.px(value, isInEditMode)

        // The view stays hidden until update decides whether the booking is available.
        gone()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_small, isInEditMode))
        gravity = Gravity.CENTER_VERTICAL
        this.setTypeface(Typeface.DEFAULT_BOLD)
        setPadding(px(4), px(2), px(4), px(2))
    }

    fun update(booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking) {
        visibility = ViewUtil.getVisible(booking.available)
        text = Intermediary.ForSalon.label(booking)

        // The branches are checked in order, so the customer restrictions win over instant. For
        // example, a REGULAR_ONLY booking that is also instant gets gray, not pink.
        val color = when {
            booking.acceptableCustomers == CoreModelsSalonsBasicSalonAcceptableCustomers.REGULAR_ONLY -> Pair(R.color.gray_100, R.color.gray_700)
            booking.acceptableCustomers == CoreModelsSalonsBasicSalonAcceptableCustomers.CONTACT_REQUIRED_FOR_FIRST_VISIT -> Pair(R.color.yellow_50, R.color.yellow_800)
            booking.instant -> Pair(R.color.pink_50, R.color.primary_middle)
            else -> Pair(R.color.blue_50, R.color.link_dark)
        }

        editAppearance {
            editCorner(6, ViewUtil.getColor(color.first))
        }

        setTextColor(ViewUtil.getColor(color.second))

        // Called last with the background and text colour resource ids, so an override can restyle
        // after the base colours are set.
        onUpdate(color)
    }

    protected open fun onUpdate(color: Pair<Int, Int>) {}
}
