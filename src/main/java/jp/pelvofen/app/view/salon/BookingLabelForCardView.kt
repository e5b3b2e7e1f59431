/*
 * Card variant of the salon booking label: each color update redraws the background in
 * color.first, and the corner array sets only its third entry, to 6.
 */
package jp.pelvofen.app.view.salon

import android.content.Context
import android.util.AttributeSet
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner

class BookingLabelForCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SalonBookingLabelView(context, attrs, defStyleAttr) {

    override fun onUpdate(color: Pair<Int, Int>) {
        editAppearance {
            editCorner(intArrayOf(0, 0, 6, 0), ViewUtil.getColor(color.first))
        }
    }

}
