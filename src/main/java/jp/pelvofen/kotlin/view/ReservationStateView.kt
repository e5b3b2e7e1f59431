/*
 * Text label that shows a ReservationState's name on a status background. Each of the three
 * constructors applies the same fixed style: horizontal padding, light text colour, centred
 * gravity, a fixed height and the medium text size. update replaces the text and the background on
 * every call. A change to the style must be made in all three constructors.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.talk.ReservationState
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil

class ReservationStateView : AppCompatTextView {

    /** 通常コンストラクタ */
    constructor(context: Context) : super(context) {
        val px = AppUtils.px(12)
        // Only the left and right padding are replaced; the top and bottom padding are kept.
        setPadding(px, paddingTop, px, paddingBottom)
        setTextColor(ViewUtil.getColor(R.color.light))
        gravity = Gravity.CENTER
        // A fixed height is set here rather than left to the text size.
        setHeight(AppUtils.px(20))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
    }

    /** 通常コンストラクタ */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Same setup as the single-argument constructor.
        val px = AppUtils.px(12)
        setPadding(px, paddingTop, px, paddingBottom)
        setTextColor(ViewUtil.getColor(R.color.light))
        gravity = Gravity.CENTER
        setHeight(AppUtils.px(20))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
    }

    /** 通常コンストラクタ */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Same setup as the other two constructors.
        val px = AppUtils.px(12)
        setPadding(px, paddingTop, px, paddingBottom)
        setTextColor(ViewUtil.getColor(R.color.light))
        gravity = Gravity.CENTER
        setHeight(AppUtils.px(20))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
    }

    /** 状態更新 */
    fun update(state: ReservationState) {
        text = state.name
        // The bg_talk_status drawable is fetched together with the state's own colour, so each
        // state gets its own background colour.
        background = ViewUtil.getDrawable(R.drawable.bg_talk_status, state.color)
    }
}
